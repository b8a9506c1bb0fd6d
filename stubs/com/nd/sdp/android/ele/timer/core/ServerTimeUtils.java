// Stand-in for the ele timer library's ServerTimeUtils (outside code): the server's clock, kept as
// the offset between a server time (the one given at init, then the GetTimeable's answer, asked
// once on a background thread, which onDestroy stops) and the device's clock.
package com.nd.sdp.android.ele.timer.core;

import android.content.Context;
import android.util.Log;

public final class ServerTimeUtils {

    private static volatile long sOffsetMillis;
    private static Thread sQuery;

    private ServerTimeUtils() {
    }

    /**
     * Sets the clock from {@code serverTimeMillis} (when positive), then asks {@code timeable} for
     * the server's time again.
     */
    public static synchronized void init(Context context, long serverTimeMillis, final GetTimeable timeable) {
        if (serverTimeMillis > 0) {
            sOffsetMillis = serverTimeMillis - System.currentTimeMillis();
        }
        if (timeable != null) {
            onDestroy();
            sQuery = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        long time = timeable.queryTime();
                        if (time > 0 && !Thread.currentThread().isInterrupted()) {
                            sOffsetMillis = time - System.currentTimeMillis();
                        }
                    } catch (RuntimeException e) {
                        Log.w("ServerTimeUtils", "server time not had: " + e.getMessage());
                    }
                }
            }, "server-time");
            sQuery.start();
        }
    }

    /** Stops asking the server, when the page that started it goes; the clock stays. */
    public static synchronized void onDestroy() {
        if (sQuery != null) {
            sQuery.interrupt();
            sQuery = null;
        }
    }

    public static long getServerTimeMillis() {
        return System.currentTimeMillis() + sOffsetMillis;
    }
}
