// Stand-in for the SmartCan commons Logger (outside code): a thin facade that writes to
// android.util.Log. A Class tag is shortened to its simple name.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void d(Class<?> tag, String msg) {
        write(Log.DEBUG, tagOf(tag), msg);
    }

    public static void i(Class<?> tag, String msg) {
        write(Log.INFO, tagOf(tag), msg);
    }

    public static void w(Class<?> tag, String msg) {
        write(Log.WARN, tagOf(tag), msg);
    }

    public static void e(Class<?> tag, String msg) {
        write(Log.ERROR, tagOf(tag), msg);
    }

    /** Writes msg at the given android.util.Log priority (Log.VERBOSE .. Log.ASSERT). */
    public static void write(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "" : tag, msg == null ? "null" : msg);
    }

    private static String tagOf(Class<?> c) {
        return c == null ? "" : c.getSimpleName();
    }
}
