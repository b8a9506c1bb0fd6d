package com.nd.ele.android.exp.data.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long a step takes: a start mark under a name, then its end logs the time between
 * them (info level for the i- pair, debug for the d- pair). An end without a start logs nothing.
 */
public final class ConsumeUtils {

    private static final String TAG = "ExpConsume";

    /**
     * Keyed by name only, so the i- and d- pairs share entries: dStart followed by iEnd logs at
     * info. Starting a name again restarts it.
     */
    private static final Map<String, Long> START_TIMES = new HashMap<>();

    private ConsumeUtils() {
    }

    public static void iStart(String name) {
        start(name);
    }

    public static void iEnd(String name) {
        end(Log.INFO, name);
    }

    public static void dStart(String name) {
        start(name);
    }

    public static void dEnd(String name) {
        end(Log.DEBUG, name);
    }

    private static synchronized void start(String name) {
        // elapsedRealtime is monotonic, so a wall clock change during the step does not skew the
        // time.
        START_TIMES.put(name, SystemClock.elapsedRealtime());
    }

    private static synchronized void end(int priority, String name) {
        // Removed rather than read, so each start logs at most once and a second end logs nothing.
        Long start = START_TIMES.remove(name);
        if (start != null) {
            Log.println(priority, TAG, name + " consume=" + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
