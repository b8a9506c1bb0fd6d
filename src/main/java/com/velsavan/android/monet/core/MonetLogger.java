package com.velsavan.android.monet.core;

import android.util.Log;

/**
 * Monet's log, under the tag "Monet".
 */
public class MonetLogger {
    /**
     * Only debug and warning levels exist.
     */
    private static final String TAG = "Monet";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
