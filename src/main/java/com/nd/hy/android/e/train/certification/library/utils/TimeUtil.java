package com.nd.hy.android.e.train.certification.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a time for the training pages.
 */
public class TimeUtil {

    /** The date in the pattern given, "" for none. */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // Month and day names follow the device language. A new format each call keeps threads
        // apart.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
