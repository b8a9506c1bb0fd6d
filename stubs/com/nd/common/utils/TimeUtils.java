// Stand-in for the nd common library's TimeUtils (outside code): parses dates with a pattern and
// formats a time relative to now.
package com.nd.common.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Milliseconds since the epoch of {@code date}, read with the SimpleDateFormat {@code pattern}. */
    public static long getMillis(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
    }

    /** A short relative text such as "5 minutes ago", in the device language. */
    public static String getFriendlyTime(long millis) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - millis) < DateUtils.MINUTE_IN_MILLIS) {
            millis = now;
        }
        return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
