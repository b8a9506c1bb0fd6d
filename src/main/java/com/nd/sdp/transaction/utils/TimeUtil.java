package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the transaction screens. Days are passed around as "yyyyMMdd" strings; times
 * are epoch milliseconds in the device's time zone.
 */
public final class TimeUtil {

    public static final String DAY_PATTERN = "yyyyMMdd";

    private TimeUtil() {
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A null time formats as an empty string. */
    public static String formatDate(Long millis, String pattern) {
        return millis == null ? "" : formatDate(millis.longValue(), pattern);
    }

    /** month is 1-based. */
    public static String date2String(int year, int month, int day, String pattern) {
        Calendar c = Calendar.getInstance();
        // clear drops the current time of day, so the result is 00:00:00.000 of that day.
        c.clear();
        // Calendar months are 0-based, hence month - 1: (2018, 10, 1) is 1 October.
        c.set(year, month - 1, day);
        return formatDate(c.getTimeInMillis(), pattern);
    }

    /** The "yyyyMMdd" day string of a 1-based month. */
    public static String getDate(int year, int month, int day) {
        return date2String(year, month, day, DAY_PATTERN);
    }

    /** Start of the day (00:00) of a 0-based month, as a Calendar month. */
    public static long date2long(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Unlike date2String, month goes to Calendar unchanged: (2018, 9, 1) is 1 October.
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    /** Start (00:00:00.000) of the "yyyyMMdd" day; 0 when the text is no such day. */
    public static long getDateTimeMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // The parser is lenient: "20181301" rolls over to 1 January 2019 instead of failing,
            // and text after the day is ignored.
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Last millisecond of the "yyyyMMdd" day. */
    public static long getDayMaxMillis(String date) {
        // Unreadable text gives 0, so the result is the end of the day that holds the epoch in the
        // device's zone.
        return getDayMaxMillis(getDateTimeMillis(date));
    }

    /** Last millisecond of the day that holds this time. */
    public static long getDayMaxMillis(long millis) {
        // Example: a day starting at 00:00:00.000 ends at 23:59:59.999 the same day.
        return getFirstMilliSecendOfDay(millis) + 24L * 60 * 60 * 1000 - 1;
    }

    /** First millisecond of the day that holds this time. */
    public static long getFirstMilliSecendOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "yyyy-MM-dd HH:mm - HH:mm" for a span within one day, else both ends in full. */
    public static String getFormatTime(long start, long end) {
        String startDay = formatDate(start, "yyyy-MM-dd");
        // Compared as date strings, so "same day" means in the device's time zone.
        if (startDay.equals(formatDate(end, "yyyy-MM-dd"))) {
            return startDay + " " + formatDate(start, "HH:mm") + " - " + formatDate(end, "HH:mm");
        }
        return formatDate(start, "yyyy-MM-dd HH:mm") + " - " + formatDate(end, "yyyy-MM-dd HH:mm");
    }

    public static String getFormatTime(Long start, Long end) {
        // A null end is taken as time 0, not as the start.
        return getFormatTime(start == null ? 0 : start.longValue(), end == null ? 0 : end.longValue());
    }

    /**
     * The time a task row shows for the "yyyyMMdd" day it is listed under: "HH:mm-HH:mm" when the
     * task starts and ends on that day, otherwise the ends with their dates ("MM-dd HH:mm").
     */
    public static String getTime(DailyTask task, String selectDateStr) {
        if (task == null) {
            return "";
        }
        Long start = task.getStartTime();
        Long end = task.getEndTime();
        if (start == null || end == null) {
            return "";
        }
        String startDay = formatDate(start, DAY_PATTERN);
        String endDay = formatDate(end, DAY_PATTERN);
        // Times alone only when the task lies within one day and that is the listed day, or no day
        // is given. Listed under another day, the task keeps its dates.
        if (startDay.equals(endDay) && (TextUtils.isEmpty(selectDateStr) || startDay.equals(selectDateStr))) {
            return formatDate(start, "HH:mm") + "-" + formatDate(end, "HH:mm");
        }
        return formatDate(start, "MM-dd HH:mm") + "-" + formatDate(end, "MM-dd HH:mm");
    }

    /**
     * When the task's reminder goes off: at hour:min of the task's start day for a custom reminder
     * (warn type 0), else "advance" minutes before the start. 0 when the task has no reminder.
     */
    public static long getRemindTime(DailyTask task) {
        if (task == null || task.getTaskRemind() == null || task.getStartTime() == null) {
            return 0;
        }
        TaskRemind remind = task.getTaskRemind();
        long start = task.getStartTime();
        // Example: hour 9 and min 30 give the start day's 00:00 plus 570 minutes, 09:30, even when
        // that is after the start.
        if (remind.getWarnType() == 0) {
            return getFirstMilliSecendOfDay(start) + (remind.getHour() * 60L + remind.getMin()) * 60 * 1000;
        }
        // Example: advance 15 with a start at 10:00 gives 09:45.
        return start - remind.getAdvance() * 60L * 1000;
    }

    /** A span as "<days>d<hours>h<minutes>m", e.g. "0d2h30m". */
    public static String parseMillisecone(Context context, long millis) {
        // Negative spans count as 0 and seconds are dropped: 9,000,000 ms is 150 minutes,
        // "0d2h30m".
        long minutes = Math.max(0, millis) / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes % (24 * 60)) / 60;
        long min = minutes % 60;
        return days + "d" + hours + "h" + min + "m";
    }

    private static long weekStart(int weeksBack) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Starting from today's 00:00 makes the result land on midnight.
        c.setTimeInMillis(getFirstMilliSecendOfDay(System.currentTimeMillis()));
        // Days since Monday: Sunday (1) gives 6, Monday (2) gives 0, Saturday (7) gives 5.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Stepping back by days keeps the time of day at 00:00.
        c.add(Calendar.DAY_OF_MONTH, -offset - 7 * weeksBack);
        return c.getTimeInMillis();
    }

    private static long monthStart(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getFirstMilliSecendOfDay(System.currentTimeMillis()));
        // Day 1 is set before stepping back, so on 31 March monthsBack 1 gives 1 February 00:00.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsBack);
        return c.getTimeInMillis();
    }

    /** 00:00 of this week's Monday. */
    public static long getMondayMillis() {
        return weekStart(0);
    }

    /**
     * 00:00 of the Monday one week before this week's.
     */
    public static long getLastMondayMillis() {
        return weekStart(1);
    }

    /**
     * 00:00 of the Monday two weeks before this week's.
     */
    public static long getLastLastMondayMillis() {
        return weekStart(2);
    }

    /** 00:00 of the first day of this month. */
    public static long getMonth1Millis() {
        return monthStart(0);
    }

    /**
     * 00:00 of the first day of last month.
     */
    public static long getLastMonth1Millis() {
        return monthStart(1);
    }

    /**
     * 00:00 of the first day of the month before last.
     */
    public static long getLastLastMonth1Millis() {
        return monthStart(2);
    }
}
