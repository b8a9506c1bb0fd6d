package com.nd.hy.android.enroll.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the enrolment views show them.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** E.g. "2026-03-01 09:30". */
    public static String timeToSimpleStr2(Date date) {
        // A fresh formatter on each call, so no SimpleDateFormat is shared; the class is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
