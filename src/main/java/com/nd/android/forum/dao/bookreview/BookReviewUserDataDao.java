/*
 * Fetches one user's paged statistics from the stats endpoint, keyed by uid. The reply is parsed
 * into a BookReviewUserList rather than the class's BookReviewUserData type parameter.
 */
package com.nd.android.forum.dao.bookreview;

import com.nd.android.forum.bean.bookreview.BookReviewUserData;
import com.nd.android.forum.bean.bookreview.BookReviewUserList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取-用户数据
 */

public class BookReviewUserDataDao extends RestDao<BookReviewUserData> {
    @Override
    protected String getResourceUri() {
        return ForumRequireUrl.BOOK_REVIEW;
    }





    /**
     * 获取该用户相应的统计数据
     * @param uid
     * @param count true：同时返回结果的总数量；false：只返回结果，不返回总数
     * @param limit 取出的书评的数量
     * @param offset 每次分页的索引位置
     * @return
     */
    public BookReviewUserList getBookReviewUserList(long uid,boolean count,int limit,int offset) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: uid 7, limit 20, offset 0, count false gives
        // ${ForumUrl}stats/7?$limit=20&$offset=0&$count=false.
        url.append("/").append(uid).append("?")
                .append("$limit").append("=").append(limit);
        url.append("&").append("$offset").append("=").append(offset);
        url.append("&").append("$count").append("=").append(count);

        return get(url.toString(), null, BookReviewUserList.class);
    }

}
