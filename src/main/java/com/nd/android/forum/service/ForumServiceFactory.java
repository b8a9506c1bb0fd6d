package com.nd.android.forum.service;

import com.nd.android.forum.service.impl.ForumPostService;
import com.nd.android.forum.service.impl.ForumSectionService;
import com.nd.android.forum.service.impl.ForumUserService;

/**
 * One shared instance of each forum service.
 */
public enum ForumServiceFactory {
    /**
     * Enum singleton: the three services are built once, in field order, when the enum class is
     * first used. A constructor that throws fails that class initialization.
     */
    INSTANCE;

    private final IForumSectionService mSectionService = new ForumSectionService();
    private final IForumPostService mPostService = new ForumPostService();
    private final IForumUserService mUserService = new ForumUserService();

    public IForumSectionService getForumSectionService() { return mSectionService; }
    public IForumPostService getForumPostService() { return mPostService; }
    public IForumUserService getForumUserService() { return mUserService; }
}
