package com.nd.sdf.activityui.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting and parsing for the activity screens. */
public class ActDateFormatUtil {
    private static final String TAG = "ActDateFormatUtil";
    public static final String ACT_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String FULL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The date the text gives in that pattern; now when it can't be read. */
    public static Date getDateFromString(String text, String pattern) {
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | RuntimeException e) {
            Log.w(TAG, "cannot parse " + text, e);
            return new Date();
        }
    }

    public static String formatActTime(Date date) {
        return formatDateTime(date, ACT_TIME_FORMAT);
    }

    public static String formatDateTime(Date date, String pattern) {
        if (date == null) {
            // A null date formats as an empty string.
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getFullTime(long millis) {
        return formatDateTime(new Date(millis), FULL_TIME_FORMAT);
    }
}
