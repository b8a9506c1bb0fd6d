/*
 * Fetches book-review data. One call reads a paged list under the stats endpoint, keyed by type
 * and start time. The other reads the forbid-permission list for scope type 10. Both build a URL
 * string and pass it to the inherited RestDao get, along with the bean class to parse the reply
 * into.
 */
package com.nd.android.forum.dao.bookreview;

import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.android.forum.bean.bookreview.BookReviewForbidAuthList;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取书评，讨论贴
 */
public class BookReviewCommDao extends RestDao<BookReviewCommBean>
{

    @Override
    protected String getResourceUri()
    {
        return ForumRequireUrl.BOOK_REVIEW;
    }
    /**
     * 获取所有的书评信息
     * @param type 书评类型
     * @param startTime 起始时间
     * @param limit  取出的书评的数量
     * @param offset 每次分页的索引位置
     * @return
     * @throws DaoException
     */

    public BookReviewCommBean getBookReviewComm(int type,long startTime,int limit,int offset) throws DaoException{
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: type 1, startTime 0, limit 20, offset 40 gives
        // ${ForumUrl}stats/1/0?$limit=20&$offset=40.
        url.append("/").append(type).append("/").append(startTime).append("?")
                .append("$limit").append("=").append(limit);
        url.append("&").append("$offset").append("=").append(offset);
        return get(url.toString(), null, BookReviewCommBean.class);
    }

    /**
     * 查询禁言权限（scope_type=10）
     * @return
     */
    public BookReviewForbidAuthList getForbidAuth() throws DaoException{
        // Built from BASE_URL instead of getResourceUri, so this request does not sit under the
        // stats path.
        String url = ForumRequireUrl.BASE_URL + "mng_forbids?scope_type=10";
        return get(url.toString(), null, BookReviewForbidAuthList.class);

    }


}
