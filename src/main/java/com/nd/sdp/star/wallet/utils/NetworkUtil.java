package com.nd.sdp.star.wallet.utils;

import android.content.Context;

import com.nd.ent.EntNetworkUtil;

/** The network state and the device's own address (sent with a charge order). */
public final class NetworkUtil {

    /**
     * Private, so the class serves only through its static methods.
     */
    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return EntNetworkUtil.isNetworkAvaiable(context);
    }

    /** The first IPv4 address of the device that isn't a loopback, or "" when there is none. */
    public static String getLocalIpAddress(Context context) {
        return EntNetworkUtil.getLocalIpAddress("");
    }
}
