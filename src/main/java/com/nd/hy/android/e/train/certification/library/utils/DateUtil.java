package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the training server's times: ISO 8601 with a zone ("2018-10-01T08:00:00.000+0800"),
 * without milliseconds, or a plain date / date and time.
 */
public class DateUtil {

    /**
     * The longest form comes first. parse(String) ignores text left over, so "yyyy-MM-dd" tried
     * first would take "2018-10-01 08:00:00" and drop the time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    /** The time that the text names, or null when it is empty or in no known form. */
    public static Date format(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // A new format is made on each try because SimpleDateFormat is not thread-safe.
                // Locale.US keeps parsing independent of the device language.
                return new SimpleDateFormat(pattern, Locale.US).parse(time);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** The time in milliseconds, 0 when the text names none. */
    public static long formatLong(String time) {
        Date date = format(time);
        // A missing or unreadable time gives 0, the same value as the epoch itself.
        return date == null ? 0 : date.getTime();
    }
}
