/*
 * Reads the logged-in user's uid from UCManager and checks whether the IM component is present.
 * Every exception is caught, so callers get "", 0 or false instead of an exception.
 */
package com.nd.android.sdp.netdisk.sdk.util;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

public class ImUserUtil {

    /**
     * 获取当前用户ID,若获取异常或用户未登录，返回空字符串""
     */
    public static String getCurrentUserId() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                User user1 = user.getUser();
                // A missing CurrentUser or a missing inner User both give "", and so does an
                // exception caught below.
                return user1 != null ? String.valueOf(user1.getUid()) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取当前用户ID,若获取异常或用户未登录，返回0
     */
    public static long getCurrentUid() {
        try {
            // getCurrentUser2 already catches its own exceptions and returns null. The catch here
            // therefore only guards the getUser and getUid calls.
            CurrentUser user = getCurrentUser2();
            if (user != null && user.getUser() != null) {
                return user.getUser().getUid();
            }
        } catch (Exception e) {
            Log.w("ImUtil", "getCurrentUid Exception", e);
        }
        return 0;
    }

    /**
     * 判断是否安装有im聊天组件
     */
    public static boolean isImInstalled() {
        boolean installed = false;
        try {
            // installed stays false if getComponent throws.
            installed = AppFactory.instance().getComponent("com.nd.social.im") != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }


    /**
     * 获取当前用户，异常时返回 null
     */
    private static final CurrentUser getCurrentUser2() {
        // Returns null both when no user is logged in and when UCManager throws, and logs a
        // warning in the second case.
        CurrentUser user = null;
        try {
            user = UCManager.getInstance().getCurrentUser();
        } catch (Exception e) {
            Log.w("ImUtil", "getCurrentUser Exception", e);
        }
        return user;
    }
}
