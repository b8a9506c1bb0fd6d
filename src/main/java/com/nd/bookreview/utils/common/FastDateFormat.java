package com.nd.bookreview.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A thread-safe date formatter for one pattern (a new SimpleDateFormat per call underneath). A
 * null time zone or locale means the default one.
 */
public final class FastDateFormat {

    private final String mPattern;
    private final TimeZone mTimeZone;
    private final Locale mLocale;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        mPattern = pattern;
        mTimeZone = timeZone;
        mLocale = locale;
    }

    /**
     * No caching: every call makes a new instance.
     */
    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public String format(long millis) {
        return format(new Date(millis));
    }

    public String format(Date date) {
        // SimpleDateFormat is not thread-safe. A fresh one on every call lets one instance be
        // shared between threads, at the cost of parsing the pattern each time.
        SimpleDateFormat f = new SimpleDateFormat(mPattern, mLocale == null ? Locale.getDefault() : mLocale);
        // Without a time zone, the formatter keeps the default one.
        if (mTimeZone != null) {
            f.setTimeZone(mTimeZone);
        }
        return f.format(date);
    }
}
