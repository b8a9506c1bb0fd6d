package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * Stand-in for the UC client library's UCManagerUtil, which is outside code: short-hands for the
 * current user of the account service.
 */
public final class UCManagerUtil {

    /** Avatar edge length in pixels. */
    private static final int AVATAR_SIZE = 160;

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /** Uid of the current user as text, "0" for a guest. */
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    /** Avatar address of the current user, or null for a guest. */
    public static String getUserAvatar() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? null : UCManager.getInstance().getAvatarWithUid(user.getUserId(), null, AVATAR_SIZE);
    }
}
