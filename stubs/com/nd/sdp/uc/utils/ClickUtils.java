// Stand-in for the UC component SDK's ClickUtils (outside code): keeps a second tap from starting a
// sign-in while one runs; reset() allows the next tap.
package com.nd.sdp.uc.utils;

import android.os.SystemClock;

public final class ClickUtils {
    private static final long INTERVAL_MS = 1000;
    private static long sLastClick = -INTERVAL_MS;

    private ClickUtils() {
    }

    public static synchronized boolean isAllowClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < INTERVAL_MS) {
            return false;
        }
        sLastClick = now;
        return true;
    }

    public static synchronized void reset() {
        sLastClick = -INTERVAL_MS;
    }
}
