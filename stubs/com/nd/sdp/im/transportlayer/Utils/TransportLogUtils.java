/*
 * Stand-in for the IM transport layer's TransportLogUtils (outside code): its log, to logcat.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

public final class TransportLogUtils {
    private TransportLogUtils() {
    }

    public static void UploadLogE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void UploadLogW(String tag, String message) {
        Log.w(tag, message);
    }
}
