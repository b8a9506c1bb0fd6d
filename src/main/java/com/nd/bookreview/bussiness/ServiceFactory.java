/*
 * Singleton registry that hands out one forum or book-review service implementation per interface;
 * each is created on first request and reused afterwards. The forum getters check for null and
 * construct without locking. The book review service alone uses double-checked locking on a
 * dedicated monitor. Two getters return that same book review instance.
 */
package com.nd.bookreview.bussiness;

import com.nd.android.cmtirt.service.ICmtIrtThreadService;
import com.nd.android.forum.service.IBookReviewService;
import com.nd.android.forum.service.IForumCounterService;
import com.nd.android.forum.service.IForumPostService;
import com.nd.android.forum.service.IForumSectionService;
import com.nd.android.forum.service.IForumSubscribeService;
import com.nd.android.forum.service.IForumThreadService;
import com.nd.android.forum.service.IForumUserService;
import com.nd.android.forum.service.impl.BookReviewService;
import com.nd.android.forum.service.impl.ForumCounterService;
import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.android.forum.service.impl.ForumSectionService;
import com.nd.android.forum.service.impl.ForumSubscribeService;
import com.nd.android.forum.service.impl.ForumThreadService;
import com.nd.android.forum.service.impl.ForumUserService;

import java.util.concurrent.atomic.AtomicBoolean;

public enum  ServiceFactory {
    INSTANCE;

    private IForumSectionService iForumSectionService;

    private IForumPostService iForumPostService;

    private IForumThreadService iForumThreadService;

    private IForumCounterService iForumCounterService;

    private IForumSubscribeService iForumSubscribeService;

    private IForumUserService iForumUserService;

    private IBookReviewService iBookReviewService;

    private ICmtIrtThreadService iCmtIrtThreadService;

    public IForumSectionService getForumSectionService() {

        // The first call creates ForumSectionService, and later calls return the same object. The
        // other forum getters follow this pattern.
        if (iForumSectionService == null) {
            iForumSectionService = new ForumSectionService();
        }
        return iForumSectionService;
    }

    public IForumPostService getForumPostService() {

        if (iForumPostService == null) {
            iForumPostService = new ForumPostService();
        }
        return iForumPostService;
    }


    public IForumThreadService getForumThreadService() {
        if (iForumThreadService == null) {
            iForumThreadService = new ForumThreadService();
        }
        return iForumThreadService;
    }

    public IForumCounterService getForumCounterService() {

        if (iForumCounterService == null) {
            iForumCounterService = new ForumCounterService();
        }
        return iForumCounterService;
    }

    public IForumSubscribeService getForumSubscribeService() {

        if (iForumSubscribeService == null) {
            iForumSubscribeService = new ForumSubscribeService();
        }
        return iForumSubscribeService;
    }

    public IForumUserService getForumUserService() {

        if (iForumUserService == null) {
            iForumUserService = new ForumUserService();
        }
        return iForumUserService;
    }

    /**
     * Used only as a lock object; its boolean value is never read or changed.
     */
    private final AtomicBoolean mBookReviewFlag = new AtomicBoolean();
    public IBookReviewService getiBookReviewService() {
        // The outer check skips the lock once the service exists. The inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (iBookReviewService == null) {
            synchronized (mBookReviewFlag) {
                if (iBookReviewService == null) {
                    iBookReviewService = new BookReviewService();
                }
            }
        }
        return iBookReviewService;
    }

    /**
     * Returns the same lazily created instance as getiBookReviewService under the same lock, so
     * either getter may be the one that creates it.
     */
    public IBookReviewService getiBookReviewAllBooks() {
        if (iBookReviewService == null) {
            synchronized (mBookReviewFlag) {
                if (iBookReviewService == null) {
                    iBookReviewService = new BookReviewService();
                }
            }
        }
        return iBookReviewService;
    }

}
