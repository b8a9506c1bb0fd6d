package com.nd.sdp.donate.util;

import android.content.Context;

import com.nd.ent.EntNetworkUtil;

/**
 * Network state and the device's own address (sent with a donation order).
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** Whether a network connection is up. */
    public static boolean isConnected(Context context) {
        return EntNetworkUtil.isNetworkAvaiable(context);
    }

    /**
     * The first non-loopback IPv4 address of the device's interfaces, or "127.0.0.1" when there is
     * none.
     */
    public static String getLocalIpAddress(Context context) {
        // The literal passed here is the loopback value returned when no address is found; the
        // context argument is not used.
        return EntNetworkUtil.getLocalIpAddress("127.0.0.1");
    }
}
