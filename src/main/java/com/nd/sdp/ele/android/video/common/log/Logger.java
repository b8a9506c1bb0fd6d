package com.nd.sdp.ele.android.video.common.log;

import android.util.Log;

/**
 * The video player's log.
 */
public final class Logger {

    private static final String TAG = "EleVideo";

    private Logger() {
    }

    /**
     * All output goes under one tag with the caller's tag in the message: debug("Proxy", "start")
     * logs "Proxy: start" under "EleVideo".
     */
    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static void printStackTrace(Throwable throwable) {
        // Logged at warn level, with the stack trace.
        Log.w(TAG, throwable);
    }
}
