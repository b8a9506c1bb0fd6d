/*
 * Returns the current account's uid as text, or an empty string when there is no user or any
 * lookup step throws.
 */
package com.nd.qrcode.util;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

public final class UserIdUtil {
    public static String getUserId() {
        try {
            CurrentUser currentUser = getCurrentUser4();
            return currentUser != null && currentUser.getUser() != null ? String.valueOf(currentUser.getUser().getUid()) : "";
        } catch (Exception e) {
            Log.e("ImUtil", e.toString());
            return "";
        }
    }

    private static final CurrentUser getCurrentUser4() {
        CurrentUser currentUser = null;

        try {
            // Exceptions are logged and turned into a null result, which getUserId maps to an
            // empty string.
            currentUser = UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            Log.e("ImUtil", "getCurrentUser Exception", e);
        }

        return currentUser;
    }
}
