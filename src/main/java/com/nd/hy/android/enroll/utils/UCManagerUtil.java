package com.nd.hy.android.enroll.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The enrolment pages' short-hand for the signed-in user of the account service.
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        // Signed in exactly when the account service has a current user.
        return UCManager.getInstance().getCurrentUser() != null;
    }
}
