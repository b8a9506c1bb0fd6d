package com.nd.ele.android.exp.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The exam servers' ISO 8601 times (read by the lesson part's TimeUtils) as milliseconds and as
 * the exam pages' display forms, in this device's time zone; "" for an empty or unreadable time.
 */
public class TimeUtils extends com.nd.hy.android.lesson.core.utils.TimeUtils {

    /** Milliseconds since the epoch, 0 for an empty or unreadable time. */
    public static long formatLong(String iso) {
        // A null date, for empty or unreadable input, gives 0 rather than an exception.
        Date date = isoToDate(iso);
        return date == null ? 0 : date.getTime();
    }

    public static String dateToYMDhhmmString(String iso) {
        return format(iso, "yyyy-MM-dd HH:mm");
    }

    public static String dateToYMDString(String iso) {
        return format(iso, "yyyy-MM-dd");
    }

    public static String dateToMDhhmmString(String iso) {
        return format(iso, "MM-dd HH:mm");
    }

    public static String dateToHhmmString(String iso) {
        return format(iso, "HH:mm");
    }

    private static String format(String iso, String pattern) {
        Date date = isoToDate(iso);
        // A new SimpleDateFormat on each call, because one instance must not be shared across
        // threads; the device's default locale and time zone apply.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
