/*
 * Formats dates and calendars as text using patterns read from string resources in the default
 * locale, and derives time values from them. The two formatters return an empty string for null
 * input. parseDateTime reuses formatDateTime and parses the text back with the same pattern.
 */
package com.nd.sdp.android.todoui.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String formatDateTime(Context context, Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.tdl_time_yyyyMMddHHmm), Locale.getDefault());
        String dateString = formatter.format(date);
        return dateString;
    }

    public static String formatMonthDayWeek(Context context, Calendar dueTime) {
        if (dueTime == null) {
            return "";
        }
        SimpleDateFormat formatter1 = new SimpleDateFormat(context.getString(R.string.tdl_time_mmddE), Locale.getDefault());
        String dateStr1 = formatter1.format(dueTime.getTime());
        return dateStr1;
    }

    /**
     * Round-trips the date through the resource pattern, so any field the pattern does not print
     * is reset. A null date formats to an empty string, whose parse fails and yields null.
     */
    public static Date parseDateTime(Context context, Date date) {
        String str = formatDateTime(context, date);
        SimpleDateFormat formatter = new SimpleDateFormat(context.getString(R.string.tdl_time_yyyyMMddHHmm), Locale.getDefault());
        Date dateTime = null;
        try {
            dateTime = formatter.parse(str);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return dateTime;
    }


    /**
     * Moves the time to 23:59:59 of the same day in the default timezone; milliseconds stay as
     * they were in the input.
     */
    public static long getEndOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }
}
