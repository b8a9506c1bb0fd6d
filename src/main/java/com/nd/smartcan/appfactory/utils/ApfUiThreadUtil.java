package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when called there, else posted to it.
 */
public final class ApfUiThreadUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ApfUiThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
