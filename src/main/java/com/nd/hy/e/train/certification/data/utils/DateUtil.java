package com.nd.hy.e.train.certification.data.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the times that the training server sends as text (ISO 8601, e.g.
 * "2018-10-01T08:00:00.000+0800", or a plain "yyyy-MM-dd HH:mm:ss").
 */
public class DateUtil {

    /**
     * The first pattern that parses wins. Parsing ignores trailing text, so the longer forms must
     * come first. With "yyyy-MM-dd" first, "2018-10-01T08:00:00Z" would lose its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** The date that the text names, or null when the text is empty or in no known form. */
    public static Date format(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // A new format per try keeps this usable from several threads. Locale.US keeps the
                // digits independent of the device locale. Forms without a zone are read in the
                // device's default zone.
                return new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
            } catch (ParseException | IllegalArgumentException e) {
                // the next pattern
            }
        }
        return null;
    }

    /** The text's time in milliseconds since the epoch, 0 when it names no date. */
    public static long formatLong(String date) {
        Date value = format(date);
        // 0 is also the epoch itself, so callers cannot tell it from a missing date.
        return value == null ? 0 : value.getTime();
    }
}
