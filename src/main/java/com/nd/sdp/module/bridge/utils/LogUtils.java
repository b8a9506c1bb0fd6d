package com.nd.sdp.module.bridge.utils;

import android.util.Log;

/**
 * The bridge's log; t is the test level, that H5's test output goes to.
 */
public class LogUtils {

    /**
     * Protected so a subclass can extend it. Not meant to be instantiated.
     */
    protected LogUtils() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void t(String tag, String message) {
        // Test output goes to its own tag at info level, so it can be filtered apart.
        Log.i(tag + "-test", message);
    }
}
