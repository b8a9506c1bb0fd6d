package com.nd.sdp.im.common.utils.network;

import android.content.Context;

import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.core.utils.NetWorkUtils;

/** What the device's active network is. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when a network is connected (the name is the library's). */
    public static boolean isNetworkAvaiable(Context context) {
        return NetWorkUtils.isNetworkAvaiable(context);
    }

    /** True when the connected network is Wi-Fi. */
    public static boolean isWifiAvailable(Context context) {
        // Checks Wi-Fi through CommonUtils, apart from isNetworkAvaiable; a caller wanting both
        // asks both.
        return CommonUtils.isWiFiActive(context);
    }
}
