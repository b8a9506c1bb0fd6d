/*
 * Converts between millisecond times, server time strings and display text for the email UI.
 * Parsing and ISO formatting share one pattern with milliseconds and a numeric zone. Display
 * formatting picks a form by how far a time lies from now and uses localized strings from the
 * config context. toServerTime shifts a local time onto the server clock using the current user's
 * login data. isDifferentDay compares calendar dates in the default time zone.
 */
package com.nd.android.im.im_email.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理工具类
 */
public final class DateUtils2 {

    /**
     * 解析服务器时间，需要指定本地化属性
     *
     * @param dateTime 需要解析的服务器时间字符串
     * @param locale 本地化属性
     * @return 转换后的long型时间毫秒数
     */
    public static long parseTime(String dateTime, Locale locale) {
        // Zero is the result both for empty input and for text the pattern cannot parse, so
        // callers cannot tell either case apart from the epoch.
        long time = 0;
        if (!TextUtils.isEmpty(dateTime)) {
            // A new formatter is built on each call, so no SimpleDateFormat state is shared
            // between callers.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale);
            try {
                Date date = format.parse(dateTime);
                time = date.getTime();
            } catch (ParseException e) {
            }
        }
        return time;
    }

    /**
     * 解析服务器时间
     *
     * @param dateTime 需要解析的服务器时间字符串
     * @return 转换后的long型时间毫秒数
     */
    public static long parseTime(String dateTime) {
        return parseTime(dateTime, Locale.getDefault());
    }

    public static String formatTime(long time, boolean isDetail) {
        return formatTime(new Date(time), isDetail);
    }

    /**
     * 格式化时间日期
     *
     * 当天：显示时分
     * 昨天：显示"昨天"
     * 一周内：显示星期
     * 今年内：显示月日
     * 其他：显示年月日
     * 非当天且isDetail为true时，在后面附加时分
     *
     * @param date 时间参数
     * @param isDetail 是否显示详细信息
     * @return 格式化后的时间字符串
     */
    public static String formatTime(Date date, boolean isDetail) {
        StringBuilder builder = new StringBuilder();
        long nowTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(nowTime);
        Context context = EmailBizCmpConfig.getInstance().getContext();
        // Without a context no string resources are available, so the time falls back to a GMT
        // text form.
        if (context == null) {
            return calendar.getTime().toGMTString();
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Hour and minute are read from the calendar in the default time zone and passed to the
        // localized pattern as integers.
        String realTime =  context.getString(R.string.email_time_hhmm, hour, minute);
        String timeDetail = "";
        if (isDetail) {
            timeDetail = " " + realTime;
        }
        // Checks run from nearest to farthest. For example, with isDetail true, a time three days
        // ago is neither today nor yesterday, is less than seven days old, and so yields its
        // weekday name, then a space, then the clock.
        if (isDayOffset(calendar, 0)) {
            return realTime;
        } else if (isDayOffset(calendar, -1)) {
            return builder.append(context.getString(R.string.email_time_yesterday))
                    .append(timeDetail).toString();
        } else if (isWithinLastWeek(calendar)){
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one matches the
            // 0 to 6 cases in weekdayName.
            return builder.append(weekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1))
                    .append(timeDetail).toString();
        } else {
            // Calendar months are zero-based, hence the +1 when filling month values.
            if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                builder.append(context.getString(
                        R.string.email_time_mmdd,
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            } else {
                builder.append(context.getString(
                        R.string.email_time_yymmdd,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
            return builder.append(timeDetail).toString();
        }
    }

    /**
     * Builds the bounds of the day lying offset days from today, 00:00:00 to 23:59:59 in the
     * default time zone, and tests whether the time falls inside them. An offset of 0 means today
     * and -1 means yesterday.
     */
    private static boolean isDayOffset(Calendar dateToCheck, int offset) {
        long nowTime = System.currentTimeMillis();
        Calendar startDay = Calendar.getInstance();
        startDay.setTimeInMillis(nowTime);
        startDay.set(Calendar.HOUR_OF_DAY, 0);
        startDay.set(Calendar.MINUTE, 0);
        startDay.set(Calendar.SECOND, 0);
        // Adding to DAY_OF_YEAR after setting the clock rolls across month and year ends, so the
        // day before a year's first day lands in the previous year.
        startDay.add(Calendar.DAY_OF_YEAR, offset);
        Calendar endDay = Calendar.getInstance();
        endDay.setTimeInMillis(nowTime);
        endDay.set(Calendar.HOUR_OF_DAY, 23);
        endDay.set(Calendar.MINUTE, 59);
        endDay.set(Calendar.SECOND, 59);
        endDay.add(Calendar.DAY_OF_YEAR, offset);
        return dateToCheck.getTimeInMillis() >= startDay.getTimeInMillis()
                && dateToCheck.getTimeInMillis() < endDay.getTimeInMillis();
    }

    /**
     * Measures elapsed milliseconds, not calendar days. The limit is 7 × 24 × 60 × 60 × 1000 =
     * 604,800,000 ms, so a time 6 days 23 hours ago qualifies and one exactly 7 days ago does not.
     */
    private static boolean isWithinLastWeek(Calendar calendar) {
        long dis = System.currentTimeMillis() - calendar.getTimeInMillis();
        return dis < 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday. Any other value falls back to the Sunday string.
     */
    public static String weekdayName(int day) {
        Context context = EmailBizCmpConfig.getInstance().getContext();
        switch (day) {
            case 0:
                return context.getString(R.string.email_time_sunday);
            case 1:
                return context.getString(R.string.email_time_monday);
            case 2:
                return context.getString(R.string.email_time_tuesday);
            case 3:
                return context.getString(R.string.email_time_wednesday);
            case 4:
                return context.getString(R.string.email_time_thursday);
            case 5:
                return context.getString(R.string.email_time_friday);
            case 6:
                return context.getString(R.string.email_time_saturday);
        }
        return context.getString(R.string.email_time_sunday);
    }

    /**
     * 格式化日期
     * 样式为"年-月-日"
     *
     * @param timeInMillis 真实时间的long型毫秒数
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long timeInMillis) {
        Date date = new Date(timeInMillis);
        // The default locale decides the digits and calendar used for the year-month-day text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 格式化时钟
     * 样式为"时:分"
     *
     * @param timeInMillis 真实时间的long型毫秒数
     * @return 格式化后的时钟字符串
     */
    public static String formatClock(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 格式化标准时间ISO
     * 样式为"年-月-日T时:分:秒.毫秒时区"
     *
     * @param timeInMillis 真实时间的long型毫秒数
     * @return 格式化后的标准时间字符串
     */
    public static String formatIso(long timeInMillis) {
        // Uses the same pattern as parseTime, so its output can be read back by parseTime(String),
        // which also uses the default locale.
        Date date = new Date(timeInMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 转换真实时间为服务器时间
     *
     * @param timeInMillis 真实时间的long型毫秒数
     * @return 转换后的服务器时间
     */
    public static long toServerTime(long timeInMillis) {
        // A negative input is returned unchanged. For any other input, the result is 0 unless
        // there is a current user whose token carries a current time.
        long ret = timeInMillis;
        if (timeInMillis >= 0) {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null
                    && user.getMacToken() != null
                    && user.getMacToken().getCurrentTime() != null) {
                long loginTime = user.getLoginTime();
                Date serverTime = user.getMacToken().getCurrentTime();
                // Takes the input's distance from the local now, adds the time elapsed since login
                // (loginTime read as an elapsedRealtime value), and adds the sum to the token's
                // server time. For example, token time S, login at 1,000 ms elapsed, 61,000 ms
                // elapsed now: an input equal to the local now gives S + 60,000.
                ret = serverTime.getTime() + (timeInMillis - System.currentTimeMillis() + SystemClock.elapsedRealtime() - loginTime);
            } else {
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 获取当前服务器时间
     *
     * @return 当前服务器时间的long型毫秒数
     */
    public static long serverNow() {
        // The same as toServerTime at the current local time, so it returns 0 when no token time
        // is available.
        return toServerTime(System.currentTimeMillis());
    }

    /**
     * 判断给定两个时间是否不属于同一天
     *
     * @param time1 待比较时间1
     * @param time2 待比较时间2
     * @return 比较结果，true为非同一天，false为同一天
     */
    public static boolean isDifferentDay(long time1, long time2) {
        // Compares year, month and day of month in the default time zone. Two times one minute
        // apart across local midnight count as different days, while two times 23 hours apart
        // within one day do not.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(time2);

        return calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)
                || calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH)
                || calendar1.get(Calendar.DAY_OF_MONTH) != calendar2.get(Calendar.DAY_OF_MONTH);
    }
}
