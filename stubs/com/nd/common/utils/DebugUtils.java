// Stand-in for the nd common library's DebugUtils (outside code): a small logger over
// android.util.Log. Debug and warning lines are written only while debugging is switched on.
package com.nd.common.utils;

import android.util.Log;

public final class DebugUtils {
    private static volatile boolean debug = true;

    private DebugUtils() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void logd(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void loges(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void loges(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void loges(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
