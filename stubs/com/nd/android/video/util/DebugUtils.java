package com.nd.android.video.util;

import android.util.Log;

/**
 * Stand-in for the video SDK's DebugUtils, which is outside code: tagged logging of the media
 * engine adapters, which can be switched off.
 */
public final class DebugUtils {

    public static final String AGOR_SDK_ADAPTER = "AgoraSdkAdapter";
    public static final String JUSTALK_SDK_ADAPTER = "JusTalkSdkAdapter";

    private static boolean closeLog = true;

    private DebugUtils() {
    }

    public static boolean isCloseLog() {
        return closeLog;
    }

    public static void logw(String tag, String msg) {
        if (!closeLog) {
            Log.w(tag, msg);
        }
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }
}
