package com.nd.hy.android.lesson.utils;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * The lesson pages' short-hands for the signed-in user of the account service.
 */
public class UCManagerUtil {

    protected UCManagerUtil() {
    }

    /**
     * Delegates to the account client's util of the same name, as do the next two.
     */
    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }

    /** Uid of the current user as text, "0" for a guest. */
    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }

    public static String getUserAvatar() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserAvatar();
    }

    /** Nick name of the current user, "" for a guest. */
    public static String getNickName() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // Any missing user, profile or nick name gives empty text, never null.
        if (user == null || user.getUser() == null || user.getUser().getNickName() == null) {
            return "";
        }
        return user.getUser().getNickName();
    }
}
