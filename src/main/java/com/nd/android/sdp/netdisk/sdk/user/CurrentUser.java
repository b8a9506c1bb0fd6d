package com.nd.android.sdp.netdisk.sdk.user;

import com.nd.android.sdp.netdisk.sdk.util.ImUserUtil;

/**
 * The signed-in user as the net-disk SDK sees it.
 */
public final class CurrentUser {

    private CurrentUser() {
    }

    /** The current user's id as text, "" when nobody is signed in. */
    public static String getUserId() {
        return ImUserUtil.getCurrentUserId();
    }
}
