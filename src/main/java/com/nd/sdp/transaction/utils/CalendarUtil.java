/*
 * Calendar helpers that turn a reference Calendar and a day offset into a label, a yyyy-MM-dd
 * string or a time in milliseconds. The offset methods move the passed Calendar by the offset,
 * read the value, then move it back, so the caller's Calendar ends on its original day.
 */
package com.nd.sdp.transaction.utils;

import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    public CalendarUtil() {
    }

    private static final String MONTH_DATE_FORMAT = "%d月%d日  周%s";

    public static int getMinuteIndex(Calendar cl) {
        return cl.get(Calendar.MINUTE);
    }

    public static int getHourIndex(Calendar cl) {
        return cl.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 直接获取
     * @param duration 日期加减多少
     * @return 该天的年-月-日
     */
    public static String getYearMonthDayWeek(Calendar cl, int duration) {
        // Calendar is lenient by default, so a DATE past the month end rolls over: on 30 January,
        // offset 3 gives 2 February.
        int date = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, date + duration);

        String val = TimeUtil.formatDate(cl.getTimeInMillis(), "yyyy-MM-dd");

        // Reading DATE makes the rolled date take effect; subtracting the offset from it goes
        // back, e.g. 2 minus 3 in February lands on 30 January again.
        int dateAfter = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, dateAfter - duration);
        return val;
    }

    /**
     * 获取某天的月 日 周
     * @param cl
     * @param duration 日期加减多少天
     * @return
     */
    public static String getMonthDayWeek(Calendar cl, int duration) {
        if (duration == 0) {
            return getMonthDayWeek(cl);
        } else {
            return getAfterDay(cl, duration);
        }
    }

    private static String getMonthDayWeek(Calendar cl) {
        // MONTH counts from 0, so 1 is added for display.
        int month = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        return String.format(Locale.getDefault(), MONTH_DATE_FORMAT, month, day, getWeek(cl));
    }

    private static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); minus 1 gives an index 0 to 6 into
        // WEEKDAYS, which starts with Sunday's label.
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        dayForWeek = dayForWeek < 0 ? 0 : dayForWeek;
        return WEEKDAYS[dayForWeek];
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};


    /**
     * 未来某天 的月 日 周
     * @param duration
     * @return
     */
    private static String getAfterDay(Calendar cl, int duration) {
        int date = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, date + duration);

        String val = getMonthDayWeek(cl);

        int dateAfter = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, dateAfter - duration);
        return val;
    }

    /**
     * 获取时间毫秒值
     * @param currentTime 传入的当前时间
     * @param mHour 小时
     * @param mMinute 分钟
     * @return 特定时间
     */
    public static long getTimeInMillis(long currentTime, String mHour, String mMinute) {//设置小时分钟时秒置为0，毫秒置为0
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        // Hour and minute must be numeric strings or parseInt throws NumberFormatException; since
        // the Calendar is lenient, an hour such as 25 rolls into the next day.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(mHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(mMinute));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 直接获取
     * @param duration 日期加减多少
     * @return 改天的时间毫秒值
     */
    public static long getTimeInMillisByDuration(Calendar cl, int duration) {
        int date = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, date + duration);

        long val = cl.getTimeInMillis();

        int dateAfter = cl.get(Calendar.DATE);
        cl.set(Calendar.DATE, dateAfter - duration);
        return val;
    }
}
