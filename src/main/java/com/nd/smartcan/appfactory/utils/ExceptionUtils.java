package com.nd.smartcan.appfactory.utils;

import android.util.Log;

import com.nd.android.exception.ExcLevel;

import java.util.Map;

/**
 * Logs the core's exceptions with their module, code and level.
 */
public final class ExceptionUtils {

    private static final String TAG = "ApfException";

    private ExceptionUtils() {
    }

    public static void logException(Exception e) {
        Log.w(TAG, String.valueOf(e), e);
    }

    public static void uploadException(String module, int code, Exception e, ExcLevel level,
                                       String message, Map<String, Object> extras) {
        // Only written to the log here. A null message prints as empty, and null extras print as
        // "null".
        Log.w(TAG, module + " " + code + " " + level + " " + (message == null ? "" : message) + " " + extras, e);
    }
}
