// Stand-in for the hy problem library's FastClickUtil (outside code): tells a second click that
// follows the previous one (on any view, or on the same view) within half a second, so it can be
// ignored.
package com.nd.hy.android.problem.util.ui;

import android.os.SystemClock;

public final class FastClickUtil {
    private static final long INTERVAL_MS = 500;
    private static long sLastClickTime;
    private static int sLastViewId;
    private static long sLastViewClickTime;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < INTERVAL_MS;
        sLastClickTime = now;
        return fast;
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == sLastViewId && sLastViewClickTime != 0 && now - sLastViewClickTime < INTERVAL_MS;
        sLastViewId = viewId;
        sLastViewClickTime = now;
        return fast;
    }
}
