/*
 * Stand-in for the SmartCan commons library's DateUtil (outside code): month bounds and string to
 * date parsing, done with java.util.Calendar in the default time zone.
 */
package com.nd.smartcan.commons.util.helper;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    private DateUtil() {
    }

    /** Milliseconds of the first instant (00:00:00.000) of the current month. */
    public static long getNowMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(calendar);
        return calendar.getTimeInMillis();
    }

    /** The first day of the month of the given date, at 00:00:00.000. */
    public static Date getFirstDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(calendar);
        return calendar.getTime();
    }

    /** The last day of the month of the given date, at 23:59:59.999. */
    public static Date getLastDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /** Parses text with the format; null for empty text or text the format can't read. */
    public static Date stringToDate(String text, DateFormat format) {
        if (TextUtils.isEmpty(text) || format == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
