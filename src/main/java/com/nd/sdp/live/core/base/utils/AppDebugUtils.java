package com.nd.sdp.live.core.base.utils;

import android.util.Log;

/**
 * The live part's debug log, written to the Android log.
 */
public final class AppDebugUtils {
    private AppDebugUtils() {
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loges(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
