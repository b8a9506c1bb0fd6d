package com.nd.hy.android.elearning.paycomponent.widget.custom;

import android.os.SystemClock;

/**
 * Drops the second of two taps that come within half a second.
 */
public final class FastClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClick = -MIN_INTERVAL;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClick < MIN_INTERVAL;
        if (!fast) {
            sLastClick = now;
        }
        return fast;
    }
}
