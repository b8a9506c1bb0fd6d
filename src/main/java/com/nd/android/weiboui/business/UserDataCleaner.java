package com.nd.android.weiboui.business;

import com.nd.android.weiboui.utils.weibo.WeiboLog;

/** Drops the signed-out user's in-memory weibo data. */
public final class UserDataCleaner {

    private UserDataCleaner() {
    }

    /**
     * Clears the local microblogs and the friendship users' memory cache.
     */
    public static void clear() {
        LocalMicroblogManager.clear();
        FriendshipUserManager.Instance.clearMemoryCache();
        WeiboLog.info("UserDataCleaner", "user data cleared");
    }
}
