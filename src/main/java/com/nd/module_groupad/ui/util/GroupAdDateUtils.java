/*
 * Date helpers for the ad module that convert between three string layouts (ISO with milliseconds
 * and zone offset, minute precision, and second precision) and measure elapsed time against the
 * current clock. The formatters are static fields shared by every method, so a string written by
 * one method must be read back with the same layout. The elapsed-time methods expect the
 * second-precision layout that getCurrentDateTimeString produces. Parse failures are swallowed and
 * give 0 or an empty string rather than an exception, and the quiet-hours check reads the device's
 * local clock.
 */
package com.nd.module_groupad.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GroupAdDateUtils {
    public static final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public static final DateFormat minuteDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Not final, because formatMonthDay replaces this formatter with a locale pattern on each
     * call.
     */
    public static DateFormat dayDateFormat = new SimpleDateFormat("MM月dd日 ");
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 两个时间相差的天数
     *
     * @param startIsoString 开始时间
     * @param endIsoString 与startDay相差days天
     * @return 相差的天数
     */
    public static int daysBetween(String startIsoString, String endIsoString) {
        int days = 0;
        if (!TextUtils.isEmpty(startIsoString) && !TextUtils.isEmpty(endIsoString)) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            try {
                Date date1 = isoDateFormat.parse(startIsoString);
                Date date2 = isoDateFormat.parse(endIsoString);
                startDate.setTime(date1);
                int index1 = startDate.get(Calendar.DAY_OF_YEAR);
                int y1 = startDate.get(Calendar.YEAR);
                int max = startDate.getActualMaximum(Calendar.DAY_OF_YEAR);
                endDate.setTime(date2);
                int index2 = endDate.get(Calendar.DAY_OF_YEAR);
                int y2 = endDate.get(Calendar.YEAR);
                // 跨年判断
                if (y2 == y1 + 1) {
                    days = max - index1 + index2;
                } else {
                    days = index2 - index1;
                }

            } catch (ParseException e) {
                Log.e("DateUtils", "getIndexDays: ", e);
            }
        }
        return days;
    }

    public static long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 从指定的时间距离现在的时间的分钟数
     */
    public static int minutesSince(String beginIsoString) {
        int minutes = 0;
        if (!TextUtils.isEmpty(beginIsoString)) {
            try {
                Date date = dateTimeFormat.parse(beginIsoString);
                // The current time goes through the same second-precision format and back, so both
                // sides are whole seconds; the integer division truncates, so 89 seconds gives 1,
                // and a future begin time gives a negative count.
                String endIsoString = getCurrentDateTimeString();
                Date date2 = dateTimeFormat.parse(endIsoString);
                minutes = (int) ((date2.getTime() - date.getTime()) / (60 * 1000));
            } catch (ParseException e) {
            }
        }
        return minutes;
    }

    public static int hoursSince(String beginIsoString) {
        int hours = 0;
        if (!TextUtils.isEmpty(beginIsoString)) {
            try {
                Date date = dateTimeFormat.parse(beginIsoString);
                String endIsoString = getCurrentDateTimeString();
                Date date2 = dateTimeFormat.parse(endIsoString);
                // Same truncation as minutesSince: 5 h 59 min elapsed gives 5.
                hours = (int) ((date2.getTime() - date.getTime()) / (60 * 60 * 1000));
            } catch (ParseException e) {
            }
        }
        return hours;
    }

    public static String getCurrentMinuteString() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(calendar.getTimeInMillis());
        String dateString = minuteDateFormat.format(date);
        return dateString;
    }

    public static String getCurrentDateTimeString() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(calendar.getTimeInMillis());
        String dateString = dateTimeFormat.format(date);
        return dateString;
    }

    public static long getStartOfPreviousMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        int minute = calendar.get(Calendar.MINUTE) - 1;
        // Calendar is lenient, so minute 0 becomes -1 and rolls back to minute 59 of the previous
        // hour.
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * 转变为ISO标准日期格式
     *
     * @param minuteISOString ISO格式，精确到分钟
     * @return ISO格式的日期字符串
     */
    public static String convertMinuteToIso(String minuteISOString) {
        String dateString = "";
        if (TextUtils.isEmpty(minuteISOString)) {
            return dateString;
        }
        try {
            Date date = minuteDateFormat.parse(minuteISOString);
            // The result carries the device's default time zone offset and zero seconds and
            // milliseconds.
            dateString = isoDateFormat.format(date);
        } catch (ParseException e) {
        }
        return dateString;
    }

    /**
     * 转变为精确到分钟的时间ISO 格式
     *
     * @param dateIsoString ISO格式
     * @return ISO日期字符串
     */
    public static String formatIsoToMinute(String dateIsoString) {
        String dateString = "";
        if (TextUtils.isEmpty(dateIsoString)) {
            return dateString;
        }
        try {
            Date date = isoDateFormat.parse(dateIsoString);
            // Drops seconds, milliseconds and offset; the time is shown in the device's default
            // zone.
            dateString = minuteDateFormat.format(date);
        } catch (ParseException e) {
        }
        return dateString;
    }

    public static String formatMonthDay(Context context, String dateIsoString) {
        String ret = "";
        if (context == null || TextUtils.isEmpty(dateIsoString)) {
            return ret;
        }

        final Resources resources = context.getResources();
        try {
            // The day suffix resource is quoted as literal text in the pattern, after a short
            // month name and day number.
            dayDateFormat = new SimpleDateFormat("MMM d'" + resources.getString(R.string.groupad_day) + "'");
            Date date = isoDateFormat.parse(dateIsoString);
            ret = dayDateFormat.format(date);
            // Removes the space the pattern leaves after a month name ending in 月.
            ret = ret.replaceAll("月 ", "月");
        } catch (ParseException e) {
        }
        return ret;
    }

    /**
     * 加天数
     *
     * @param iso ISO格式
     * @param days 要加的天数
     * @return ISO格式
     */
    public static String addDays(String iso, int days) {
        String ret = "";
        if (TextUtils.isEmpty(iso)) {
            return ret;
        }
        try {
            Date date = isoDateFormat.parse(iso);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int d = calendar.get(calendar.DAY_OF_MONTH);
            // Calendar is lenient, so day 31 plus 1 rolls into the next month, and a negative
            // count moves back across months.
            calendar.set(Calendar.DAY_OF_MONTH, d + days);
            date = calendar.getTime();
            ret = isoDateFormat.format(date);
        } catch (ParseException e) {
        }

        return ret;
    }

    public static boolean isInQuietHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Quiet hours are 11:30 to 13:30 inclusive and 18:00 to 19:59: at 13:30 this is true, at
        // 13:31 false, and at 20:00 false.
        return ((hour == 11 && minute >= 30) || hour == 12 || (hour == 13 && minute <= 30) || (hour >= 18 && hour < 20));
    }
}
