// Stand-in for the live play SDK's LiveSdkDebugUtils (outside code): the SDK's debug log, written to
// the Android log.
package com.nd.sdp.liveplay.common;

import android.util.Log;

public final class LiveSdkDebugUtils {
    private LiveSdkDebugUtils() {
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loges(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
