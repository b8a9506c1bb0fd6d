package com.nd.hy.android.enroll.utils;

/**
 * The enrolment pages' short-hand for the signed-in user of the account service.
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }
}
