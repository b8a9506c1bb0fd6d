/*
 * Formats a timestamp as a localized relative label for display. A time from today shows only its
 * time, yesterday shows the yesterday string, and anything up to seven days old shows the weekday
 * name. Older times show month and day, plus the year if it differs from the current year. The
 * day-boundary and one-week checks each read the current time separately, and string resources
 * come from the context held by IMGlobalVariable.
 */
package com.nd.sdp.android.im.plugin.importantMsg.util;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMGlobalVariable;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtil {
    /**
     * One day in milliseconds: 3600 × 1000 × 24 = 86,400,000.
     */
    private static long DAY_MILLIS = 3600L * 1000L * 24L;

    private TimeUtil() {

    }


    /**
     * 获取指定时间前缀描述
     *
     * @param time     if today == target then show only hh:mm
     *                 if yesterday == target then show the yesterday string
     *                 if target is within the last 7 days then show the day of week
     *                 otherwise show mm-dd, or yyyy-mm-dd if the year differs from now
     * @param dateFlag 是否在日期描述后面附加时分
     * @return 时间描述
     */
    public static String getVTLastTime(long time, boolean dateFlag) {
        // Wraps the epoch milliseconds in a Date and delegates to the Date overload.
        Date date = new Date(time);
        return getVTLastTime(date, dateFlag);
    }

    public static String getVTLastTime(Date time, boolean dateFlag) {
        StringBuilder sbResult = new StringBuilder();
        long now = System.currentTimeMillis();
        Calendar ctarget = Calendar.getInstance();
        ctarget.setTime(time);

        Calendar cnow = Calendar.getInstance();
        cnow.setTimeInMillis(now);

        Context ctx = IMGlobalVariable.getContext();
        String result = "";
        if (ctx == null) {
            // With no context there are no string resources, so the GMT string is returned and
            // dateFlag is ignored.
            result = ctarget.getTime().toGMTString();
        } else {
            int hour = ctarget.get(Calendar.HOUR_OF_DAY);
            int min = ctarget.get(Calendar.MINUTE);
            // The resource string is formatted with the target's hour (0 to 23) and minute.
            result = ctx.getString(R.string.im_chat_hhmm, hour, min);
            String dateResult = "";
            if (dateFlag) {
                // When dateFlag is set, the hour-and-minute text follows the date label after a
                // space. For example, the result could be the yesterday string plus " 09:05".
                dateResult = " " + result;
            }
            // For today, result keeps only the hour-and-minute text.
            if (isInSpecifiedDay(ctarget, 0)) {
                //today
            } else if (isInSpecifiedDay(ctarget, -1)) {
                // yesterday
                sbResult.append(ctx.getString(R.string.im_chat_yesterday)).append(dateResult);
                result = sbResult.toString();
            } else if (isInWeek(ctarget)) {
                //within  a week
                sbResult.append(getWeekDescription(ctarget.get(Calendar.DAY_OF_WEEK) - 1)).append(dateResult);
                result = sbResult.toString();
            } else {
                // Same year shows month and day; a different year includes the year. MONTH is
                // zero-based, hence the + 1.
                if (ctarget.get(Calendar.YEAR) == cnow.get(Calendar.YEAR)) {
                    sbResult.append(ctx.getString(R.string.im_chat_mmdd, (ctarget.get(Calendar.MONTH) + 1), ctarget.get(Calendar.DAY_OF_MONTH)));
                } else {
                    sbResult.append(ctx.getString(R.string.im_chat_yymmdd, ctarget.get(Calendar.YEAR), (ctarget.get(Calendar.MONTH) + 1), ctarget.get(Calendar.DAY_OF_MONTH)));
                }
                sbResult.append(dateResult);
                result = sbResult.toString();
            }
        }

        return result;
    }

    /**
     * 判断指定时间是否在某一天内。
     * 用于判断指定时间是否跟今天相差dayDistanceNow天
     *
     * @param target         指定时间
     * @param dayDistanceNow 跟当前时间的天数差值，如昨天值为-1,明天为1
     * @return true 在指定的那一天内
     */
    private static boolean isInSpecifiedDay(Calendar target, int dayDistanceNow) {
        boolean result = false;
        long now = System.currentTimeMillis();
        Calendar date1 = Calendar.getInstance();
        date1.setTimeInMillis(now);
        // The window starts at 00:00:00 on the shifted day.
        date1.set(Calendar.HOUR_OF_DAY, 0);
        date1.set(Calendar.MINUTE, 0);
        date1.set(Calendar.SECOND, 0);
        date1.add(Calendar.DAY_OF_YEAR, dayDistanceNow);

        Calendar date2 = Calendar.getInstance();
        date2.setTimeInMillis(now);
        date2.set(Calendar.HOUR_OF_DAY, 23);
        date2.set(Calendar.MINUTE, 59);
        date2.set(Calendar.SECOND, 59);
        // The window end is 23:59:59 on the same shifted day and is exclusive. For example,
        // dayDistanceNow −1 spans yesterday.
        date2.add(Calendar.DAY_OF_YEAR, dayDistanceNow);

        if (target.getTimeInMillis() >= date1.getTimeInMillis() && target.getTimeInMillis() < date2.getTimeInMillis()) {
            result = true;
        }
        return result;
    }

    /**
     * check if target within a week
     */
    private static boolean isInWeek(Calendar target) {
        long timePassed = System.currentTimeMillis() - target.getTimeInMillis();
        // Elapsed time under 7 × 86,400,000 counts as within the week; a future time gives a
        // negative elapsed value and also passes.
        if (timePassed < 7 * DAY_MILLIS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取星期描述
     *
     * @param dayofweek 星期值 (1:周一，...，7:周日，其余值按周日处理)
     * @return 星期描述
     */
    public static String getWeekDescription(int dayofweek) {
        String result = "";
        // This method needs a non-null context, because every branch calls getString.
        Context ctx = IMGlobalVariable.getContext();
        switch (dayofweek) {
            case 1:
                result = ctx.getString(R.string.im_chat_monday);
                break;
            case 2:
                result = ctx.getString(R.string.im_chat_tuesday);
                break;
            case 3:
                result = ctx.getString(R.string.im_chat_wednesday);
                break;
            case 4:
                result = ctx.getString(R.string.im_chat_thursday);
                break;
            case 5:
                result = ctx.getString(R.string.im_chat_friday);
                break;
            case 6:
                result = ctx.getString(R.string.im_chat_saturday);
                break;
            case 7:
                result = ctx.getString(R.string.im_chat_sunday);
                break;
            default:
                // Any value outside 1 to 7, including 0, is shown as Sunday.
                result = ctx.getString(R.string.im_chat_sunday);
                break;
        }
        return result;

    }

}
