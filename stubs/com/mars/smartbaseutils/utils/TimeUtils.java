// Stand-in for the smartbaseutils library's TimeUtils (outside code): dates between text and
// milliseconds, and the app's friendly form of a date ("yyyy-MM-dd HH:mm").
package com.mars.smartbaseutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /** The server's time form, e.g. 2026-12-14T08:00:00.000+0800. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSz";
    private static final String FRIENDLY_PATTERN = "yyyy-MM-dd HH:mm";

    private TimeUtils() {
    }

    public static long getMillis(String date, String pattern) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
    }

    public static String millasToDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String getFriendlyDate(long millis) {
        return millasToDate(millis, FRIENDLY_PATTERN);
    }

    /** A server time in the friendly form. */
    public static String getAppFriendlyDate(String date) throws ParseException {
        return getFriendlyDate(getMillis(date, SERVER_PATTERN));
    }
}
