package com.nd.sdp.android.alarmclock.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread: at once when already there, else posted to it.
 */
public final class MainThreadUtil {
    /**
     * The handler is bound to the main looper, whichever thread loads the class.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            // On the main thread the code runs before this method returns. From any other thread
            // it runs later, so the caller must not count on its effects.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
