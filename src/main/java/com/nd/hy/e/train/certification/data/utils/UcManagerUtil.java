package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The signed-in user as the training pages need it.
 */
public class UcManagerUtil {

    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    public static boolean isUserLogin() {
        // A guest counts as not logged in.
        return !UCManager.getInstance().isGuest();
    }

    /** The user's id as text, "0" for a guest. */
    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    public static String getUserAvatar() {
        // This is the avatar of the user signed in right now.
        return UCManager.getInstance().getAvatarWithUid(UCManager.getInstance().getCurrentUserId(), null, 0);
    }

    public static void goUcLogin(Context context) {
        // Unlike TrainGoPageUtil.goPage, the context is passed on without a null check.
        AppFactory.instance().goPage(context, LOGIN_PAGE);
    }
}
