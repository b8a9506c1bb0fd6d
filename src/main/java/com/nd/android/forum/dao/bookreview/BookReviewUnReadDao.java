/*
 * Reads the unread book-review count since a start time from stats/unread_num and parses it into a
 * BookReviewUnReadBean.
 */
package com.nd.android.forum.dao.bookreview;

import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.common.ForumRequireUrl;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 获取-未读书评
 */

public class BookReviewUnReadDao extends RestDao<BookReviewUnReadBean> {

    @Override
    protected String getResourceUri() {
        return ForumRequireUrl.BOOK_REVIEW + "/unread_num";
    }

    /**
     * 获取未读书评数
     * @param startTime 起始时间
     * @return
     * @throws DaoException
     */
    public BookReviewUnReadBean getBookReviewUnReadBook( long startTime)
            throws DaoException{
        StringBuilder url = new StringBuilder(getResourceUri());
        // Example: startTime 1000 gives ${ForumUrl}stats/unread_num/1000, with no query string.
        url.append("/").append(startTime);
        return get(url.toString(), null, BookReviewUnReadBean.class);
    }
}
