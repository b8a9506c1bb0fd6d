// Stand-in for the SmartCan REST layer's LogHandler (outside code): static log calls that go to
// android.util.Log.
package com.nd.smartcan.core.restful;

import android.util.Log;

public final class LogHandler {
    private LogHandler() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
