package com.nd.android.forum.service;

import com.nd.android.forum.service.impl.ForumCounterService;
import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.android.forum.service.impl.ForumSectionService;
import com.nd.android.forum.service.impl.ForumSubscribeService;
import com.nd.android.forum.service.impl.ForumThreadService;
import com.nd.android.forum.service.impl.ForumUserService;

/**
 * One shared instance of each forum service.
 */
public enum ForumServiceFactory {
    INSTANCE;

    private final IForumSectionService mSectionService = new ForumSectionService();
    private final IForumPostService mPostService = new ForumPostService();
    private final IForumUserService mUserService = new ForumUserService();
    private final IForumThreadService mThreadService = new ForumThreadService();
    private final IForumCounterService mCounterService = new ForumCounterService();
    private final IForumSubscribeService mSubscribeService = new ForumSubscribeService();

    public IForumSectionService getForumSectionService() { return mSectionService; }
    public IForumPostService getForumPostService() { return mPostService; }
    public IForumUserService getForumUserService() { return mUserService; }
    public IForumThreadService getForumThreadService() { return mThreadService; }
    public IForumCounterService getForumCounterService() { return mCounterService; }
    public IForumSubscribeService getForumSubscribeService() { return mSubscribeService; }
}
