/*
 * Forwards debug and error messages with their tag straight to Android's Log, adding nothing of
 * its own.
 */
package com.nd.im.module_tm.sdk.factory;

import android.util.Log;

public class LogUtils2 {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
