package com.nd.module_emotionmall.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user as the emotion mall sees it.
 */
public final class CurrentUserUtils {

    private CurrentUserUtils() {
    }

    /** Uid of the signed-in user, 0 when nobody is signed in. */
    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
