package com.nd.hy.android.lesson.core.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's ISO 8601 times (e.g. "2018-05-02T08:00:00.000+0800") and their display forms.
 */
public class TimeUtils {

    /**
     * Tried in this order. Forms with a zone come first so the offset is not ignored.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"
    };
    /**
     * A fixed offset with no daylight saving.
     */
    private static final String CHINA_TIME_ZONE = "GMT+08:00";

    /** The time, or null for an empty or unreadable one. */
    public static Date isoToDate(String iso) {
        if (TextUtils.isEmpty(iso)) {
            return null;
        }
        // The Z pattern reads "+0800" but not "+08:00" or a bare "Z". So "...000+08:00" becomes
        // "...000+0800", and "...00Z" becomes "...00+0000".
        String value = iso.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2").replaceAll("Z$", "+0000");
        for (String pattern : ISO_PATTERNS) {
            try {
                // A new format each time, because SimpleDateFormat is not thread-safe. Forms
                // without a zone read the time in the device's zone.
                return new SimpleDateFormat(pattern, Locale.US).parse(value);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** "yyyy-MM-dd HH:mm" in this device's time zone. */
    public static String getDateStr(Date date) {
        return format(date, "yyyy-MM-dd HH:mm", null);
    }

    /** "yyyy-MM-dd HH:mm:ss" in this device's time zone. */
    public static String getDateWholeStr(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss", null);
    }

    /** The ISO time as "yyyy-MM-dd HH:mm" in China's time zone. */
    public static String getIsoChinaTime(String iso) {
        return format(isoToDate(iso), "yyyy-MM-dd HH:mm", TimeZone.getTimeZone(CHINA_TIME_ZONE));
    }

    private static String format(Date date, String pattern, TimeZone zone) {
        if (date == null) {
            // A null date, including an unreadable ISO string, gives "".
            return "";
        }
        // The device's locale is used for display, unlike the parse, which uses Locale.US.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format.format(date);
    }
}
