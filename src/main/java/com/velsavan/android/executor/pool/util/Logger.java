package com.velsavan.android.executor.pool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The pool's log, under the tag "EPool".
 */
public class Logger {
    private static final String TAG = "EPool";

    /**
     * True when the app is a debuggable build; false before ExecutorProvider stored the context.
     */
    public static boolean isAppDebug() {
        Context context = ContextUtil.getContext();
        // FLAG_DEBUGGABLE comes from the manifest, so release builds give false.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Debug mode of the pool: on for debuggable builds.
     */
    public static boolean isDebug() {
        return isAppDebug();
    }

    /**
     * Logs whether or not isDebug is on.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
