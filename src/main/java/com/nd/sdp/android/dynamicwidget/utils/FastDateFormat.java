package com.nd.sdp.android.dynamicwidget.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date formatter for one pattern that can be shared between threads (each format call uses its
 * own SimpleDateFormat). A null time zone / locale means the device default.
 */
public final class FastDateFormat {
    private final String mPattern;
    private final TimeZone mTimeZone;
    private final Locale mLocale;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        mPattern = pattern;
        mTimeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        mLocale = locale == null ? Locale.getDefault() : locale;
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public String format(long millis) {
        return format(new Date(millis));
    }

    public String format(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(mPattern, mLocale);
        sdf.setTimeZone(mTimeZone);
        return sdf.format(date);
    }
}
