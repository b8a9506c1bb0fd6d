/*
 * Requests a paged list of books from stats/book for one type and start time, and parses the reply
 * into a BookReviewRecommendList. The count flag is passed through as a query parameter.
 */
package com.nd.android.forum.dao.bookreview;

import com.nd.android.forum.bean.bookreview.BookReviewRecommendList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 *获取-更多书籍
 * 获取所有的书籍信息
 */

public class BookReviewRecommendBookDao extends RestDao<BookReviewRecommendList> {
    @Override
    protected String getResourceUri() {
        return ForumRequireUrl.BOOK_REVIEW_ALL_BOOKS;
    }

    /**
     * 根据传过来的版块号类型，请求对应的接口
     * @param type  版块号类型
     * @param startTime 起始时间
     * @param limit 表示获取的书籍数量
     * @param offset 表示排序起始书籍的索引位置
     * @param count true：同时返回结果的总数量；false：只返回结果，不返回总数
     * @return
     * @throws DaoException
     */
    public BookReviewRecommendList getBookReviewAllBooks(int type,long startTime,int limit,int offset ,boolean count)
            throws DaoException{
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: type 2, startTime 0, limit 10, offset 0, count true gives
        // ${ForumUrl}stats/book/2/0?$limit=10&$offset=0&$count=true.
        url.append("/").append(type).append("/").append(startTime).append("?")
                .append("$limit").append("=").append(limit);
        url.append("&").append("$offset").append("=").append(offset);
        url.append("&").append("$count").append("=").append(count);
        return get(url.toString(), null, BookReviewRecommendList.class);
    }
}
