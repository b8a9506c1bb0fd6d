/*
 * Declares the read operations for the forum's book-review and section-user data, each returning a
 * bean and reporting data-layer failures through DaoException. The paged queries share one
 * pattern: a time value (lTime) anchors the page, mCount sets how many items to fetch, and mIndex
 * selects the position. Some of them also take a direction flag.
 */
package com.nd.android.forum.service;

import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.android.forum.bean.bookreview.BookReviewForbidAuthList;
import com.nd.android.forum.bean.bookreview.BookReviewRecommendList;
import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.bean.bookreview.BookReviewUserList;
import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.smartcan.frame.exception.DaoException;

public interface IBookReviewService {

    /**
     * 书荒榜用户数据接口
     */
    public BookReviewUserList getBookReviewUserData(long lTime, boolean isForward, int mCount, int mIndex) throws DaoException;

    /**
     * 书荒榜求荐数据接口
     */
    public BookReviewUnReadBean getBookReviewUnreadBook(long lTime) throws DaoException;

    /**
     * 好声音热门评论接口
     */
    public BookReviewCommBean getBookReviewComm(int commType, long lTime, int mCount, int mIndex) throws DaoException;

    /**
     * 书荒榜被举报权限接口
     */
    public BookReviewForbidAuthList getForbidAuth() throws DaoException;

    /**
     * 分类推荐全部图书接口
     */
    public BookReviewRecommendList getRecommendAllBook(int type, long lTime, int mCount, int mIndex, boolean forward) throws DaoException;
    /**
     * Fetches one user's record within one section, identified by section id and user id.
     */
    public ForumSectionUserInfo getSectionUserInfo(String sectionId, long uid) throws DaoException;
}
