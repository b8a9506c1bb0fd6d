package com.nd.ele.android.exp.common.utils;

import android.util.Log;

/**
 * The exam player's log; iLocal marks the steps of an answer (start, paper, submit) that the
 * player keeps in its local log.
 */
public class ExpLog {

    private static final String PREFIX = "ExamPlayer-";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Android's Log throws on a null
        // message.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void iLocal(String tag, String msg) {
        // Tag "Submit" logs as "ExamPlayer-local-Submit".
        Log.i(PREFIX + "local-" + tag, String.valueOf(msg));
    }
}
