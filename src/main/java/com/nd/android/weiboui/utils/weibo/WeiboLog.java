package com.nd.android.weiboui.utils.weibo;

import android.util.Log;

/** Logging of the weibo part. */
public final class WeiboLog {

    private WeiboLog() {
    }

    public static void info(String tag, String msg) {
        // A null message is logged as the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
