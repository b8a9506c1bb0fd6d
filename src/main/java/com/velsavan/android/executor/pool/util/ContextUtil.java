package com.velsavan.android.executor.pool.util;

import android.content.Context;

/**
 * Holds the application context that ExecutorProvider stores at start.
 */
public class ContextUtil {
    private static Context sContext;

    public static void setContext(Context context) {
        // Only the application context is kept, so no Activity is held; null clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
