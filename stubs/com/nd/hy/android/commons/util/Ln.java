// Stand-in for the hy commons library's Ln (outside code): a logger over android.util.Log whose
// messages may be format strings with arguments.
package com.nd.hy.android.commons.util;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

public final class Ln {
    private static final String TAG = "Ln";

    private Ln() {
    }

    public static void d(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void i(Object message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void w(Object message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void e(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.indexOf('%') < 0) {
            StringBuilder sb = new StringBuilder(text);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return text + " " + Arrays.toString(args);
        }
    }
}
