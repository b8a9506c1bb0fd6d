/*
 * Reads the signed-in user from the account client, treating any exception or missing user as
 * absent.
 */
package com.nd.sdp.donate.util;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * 公用函数类
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * 获取当前的uid,取不到则为0
     */
    public static long getCurrentUid() {
        // Falls back to 0 when there is no current user, no user object, or the lookup throws; the
        // exception is only logged.
        try {
            CurrentUser curUser = UCManager.getInstance().getCurrentUser();
            if (curUser != null) {
                User user = curUser.getUser();
                if (user != null) {
                    return user.getUid();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }

        return 0;
    }

    /**
     * 获取当前的用户,取不到则为null
     */
    public static User getCurrentUser() {
        // Same lookup as getCurrentUid, but returns the User itself, or null on any of those
        // failures.
        try {
            CurrentUser curUser = UCManager.getInstance().getCurrentUser();
            if (curUser != null) {
                User user = curUser.getUser();
                if (user != null) {
                    return user;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }

        return null;
    }

}
