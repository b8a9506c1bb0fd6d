package com.nd.sdp.android.social3.web.util;

import android.util.Log;

/** The web wrapper's log lines. */
public final class WLog {
    private WLog() {
    }

    /**
     * Every level passes the tag and message unchanged to android.util.Log.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }
}
