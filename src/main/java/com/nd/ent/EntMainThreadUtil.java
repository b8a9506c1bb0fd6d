package com.nd.ent;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public final class EntMainThreadUtil {
    /**
     * Bound to the main looper when the class loads, so posting works from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EntMainThreadUtil() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs at once, before this returns. Otherwise it is posted
        // and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
