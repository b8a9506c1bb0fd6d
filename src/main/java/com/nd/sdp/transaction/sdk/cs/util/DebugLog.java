package com.nd.sdp.transaction.sdk.cs.util;

import android.util.Log;

/**
 * Debug log of the transaction SDK (tag "TransactionSdk").
 */
public final class DebugLog {
    private static final String TAG = "TransactionSdk";

    private DebugLog() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into "null", because Log rejects a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
