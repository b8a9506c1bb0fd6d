package com.velsavan.android.executor.pool.util;

import java.util.Locale;

public class TimeUtils {

    /**
     * Formats milliseconds as "HH:mm:ss", e.g. 3723000 as "01:02:03".
     */
    public static String secToTime(long millis) {
        // Sub-second remainders are dropped, so 1999 gives "00:00:01". Hours do not wrap: 90000000
        // gives "25:00:00".
        long sec = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }
}
