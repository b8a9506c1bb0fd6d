/*
 * Implements the book-review service by handing each call to a data-access object. Each call
 * creates a new DAO, passes its arguments through in the same order, and returns the DAO's result
 * unchanged. The class has no fields, so calls share no state. Any DaoException from a DAO
 * propagates straight to the caller.
 */
package com.nd.android.forum.service.impl;

import com.nd.android.forum.bean.bookreview.BookReviewCommBean;
import com.nd.android.forum.bean.bookreview.BookReviewForbidAuthList;
import com.nd.android.forum.bean.bookreview.BookReviewRecommendList;
import com.nd.android.forum.bean.bookreview.BookReviewUnReadBean;
import com.nd.android.forum.bean.bookreview.BookReviewUserList;
import com.nd.android.forum.bean.user.ForumSectionUserInfo;
import com.nd.android.forum.dao.bookreview.BookReviewCommDao;
import com.nd.android.forum.dao.bookreview.BookReviewRecommendBookDao;
import com.nd.android.forum.dao.bookreview.BookReviewUnReadDao;
import com.nd.android.forum.dao.bookreview.BookReviewUserDataDao;
import com.nd.android.forum.dao.bookreview.ForumSectionUserInfoDao;
import com.nd.android.forum.service.IBookReviewService;
import com.nd.smartcan.frame.exception.DaoException;

public class BookReviewService implements IBookReviewService {

    public BookReviewService() {

        super();
    }

    /**
     * The interface calls this flag isForward; here it is named isDirectionNew, and it is
     * forwarded as-is to the DAO.
     */
    @Override
    public BookReviewUserList getBookReviewUserData(long lTime, boolean isDirectionNew, int mCount,
            int mIndex) throws DaoException {
        BookReviewUserDataDao dao = new BookReviewUserDataDao();
        return dao.getBookReviewUserList(lTime, isDirectionNew, mCount, mIndex);
    }

    @Override
    public BookReviewUnReadBean getBookReviewUnreadBook(long lTime) throws DaoException {
        BookReviewUnReadDao dao = new BookReviewUnReadDao();
        return dao.getBookReviewUnReadBook(lTime);
    }

    @Override
    public BookReviewCommBean getBookReviewComm(int commType, long lTime, int mCount, int mIndex)
            throws DaoException {
        // Hot comments and the report-permission lookup below both go through BookReviewCommDao.
        BookReviewCommDao dao = new BookReviewCommDao();
        return dao.getBookReviewComm(commType, lTime, mCount, mIndex);
    }

    @Override
    public BookReviewForbidAuthList getForbidAuth() throws DaoException {
        BookReviewCommDao dao = new BookReviewCommDao();
        return dao.getForbidAuth();
    }

    @Override
    public BookReviewRecommendList getRecommendAllBook(int type, long lTime, int mCount,
            int mIndex, boolean forward) throws DaoException {
        // The direction flag is the last argument here, in the same position as in the DAO call.
        BookReviewRecommendBookDao dao = new BookReviewRecommendBookDao();
        return dao.getBookReviewAllBooks(type, lTime, mCount, mIndex, forward);
    }

	@Override
	public ForumSectionUserInfo getSectionUserInfo(String sectionId,
			long uid)
			throws DaoException {
		
		// Section user info comes from its own DAO rather than the book-review ones.
		ForumSectionUserInfoDao dao = new ForumSectionUserInfoDao();
		return dao.getSectionUserInfo(sectionId,uid);
		
	}
}
