package com.nd.module_bless_msg_plugin.sdk.utils;

import com.nd.smartcan.accountclient.UCManager;

/**
 * The signed-in user, as the bless plug-in's queries and keys name it.
 */
public final class ImUtil {

    private ImUtil() {
    }

    public static long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static String getCurrentUidStr() {
        return String.valueOf(getCurrentUid());
    }
}
