/*
 * Stand-in for the remind SDK (outside code): time helpers.
 */
package com.nd.android.im.remind.sdk.basicService.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Time text and the offset between this device's clock and the server's. */
public final class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static volatile long sServerOffset = 0;

    private TimeUtils() {
    }

    /** Sets serverTime - localTime, as learned from a server response. */
    public static void setServerOffset(long offset) {
        sServerOffset = offset;
    }

    public static String getTimeString(long time) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(time);
    }

    public static long getTimeByString(String text) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long adjustLocalTimeToServerTime(long local) {
        return local + sServerOffset;
    }

    public static long adjustServerTimeToLocalTime(long server) {
        return server - sServerOffset;
    }
}
