/*
 * Stand-in for the trantor transport library's LogUtil (outside code): its log, to logcat.
 */
package com.nd.sdp.trantor.core.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("trantor", message);
    }
}
