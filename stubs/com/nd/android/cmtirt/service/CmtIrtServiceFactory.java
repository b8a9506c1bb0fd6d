package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.CmtIrtCommentService;
import com.nd.android.cmtirt.service.impl.CmtIrtCounterService;
import com.nd.android.cmtirt.service.impl.CmtIrtInterActionService;
import com.nd.android.cmtirt.service.impl.CmtIrtThreadService;
import com.nd.android.cmtirt.service.impl.CmtirBookreviewCommService;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtServiceFactory, which is outside code: one shared
 * instance of each service.
 */
public enum CmtIrtServiceFactory {
    INSTANCE;

    private final ICmtIrtThreadService mThreadService = new CmtIrtThreadService();
    private final ICmtIrtCounterService mCounterService = new CmtIrtCounterService();
    private final ICmtIrtCommentService mCommentService = new CmtIrtCommentService();
    private final ICmtIrtInterActionService mInterActionService = new CmtIrtInterActionService();
    private final ICmtirBookreviewCommService mBookreviewCommService = new CmtirBookreviewCommService();

    public ICmtIrtThreadService getCmtIrtThreadService() {
        return mThreadService;
    }

    public ICmtIrtCounterService getCmtIrtCounterService() {
        return mCounterService;
    }

    public ICmtIrtCommentService getCmtIrtCommentService() {
        return mCommentService;
    }

    public ICmtIrtInterActionService getCmtIrtInterActionService() {
        return mInterActionService;
    }

    public ICmtirBookreviewCommService getCmtlrBookreviewCommService() {
        return mBookreviewCommService;
    }
}
