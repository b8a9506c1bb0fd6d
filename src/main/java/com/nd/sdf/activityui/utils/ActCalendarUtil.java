/*
 * Turns millisecond timestamps and date ranges into display text for activities. getFriendTime
 * picks a relative or absolute phrase from how long ago a moment was. calcActivityTime rounds an
 * activity's length up to half hours. Both fill localized format strings from resources.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间辅助类
 *
 */
public final class ActCalendarUtil {
    private static final long MINUTE = 60 * 1000;// 1分钟
    private static final long HOUR = 60 * MINUTE;// 1小时
    private static final long DAY = 24 * HOUR;// 1天
    /**
     * Tolerance for times slightly ahead of the device clock: a time up to 5 s in the future still
     * reads as a moment ago.
     */
    private static final long OFFSET = 5 * 1000;// 5s
    private static final String TAG = "ActCalendarUtil";

    private ActCalendarUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 时间格式化
     *
     * @param context: 上下文
     * @param time:    日期对应的毫秒值
     * @return 友好的时间格式
     */
    @SuppressLint("WrongConstant")
    public static String getFriendTime(Context context, long time) {
        String resultTime = "";
        long now = System.currentTimeMillis();
        long ago = now - time;

        // The fields are read from the target time first; the same calendar is then reset to now
        // and reused for the yesterday and year checks.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        calendar.setTimeInMillis(now);

        // Buckets are tried from the smallest gap up, and the first match wins. Example: ago =
        // 150,000 ms gives 150000 / 60000 = 2 minutes, and ago = 5 h 40 min gives 5 hours, since
        // both divisions round down.
        if (ago < (-OFFSET)) {
            String strTime = context.getString(R.string.act_str_time_year_month_day);
            resultTime = String.format(strTime, year, month, day);
        } else if (ago < MINUTE) {
            resultTime = context.getString(R.string.act_str_amomentago);// 一分钟内
        } else if (ago < HOUR) {
            String strTime = context.getString(R.string.act_str_time_minute);
            resultTime = String.format(strTime, ago / MINUTE);// 一小时内
        } else if (ago < DAY) {
            String strTime = context.getString(R.string.act_str_time_hour);
            resultTime = String.format(strTime, ago / HOUR);// 24小时内
        } else if (ago < DAY * 2) {
            // The calendar is moved back one day, so the day of the month of yesterday is compared,
            // which also holds across a month boundary.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // Example: now is the 10th at 09:00 and the time was the 9th at 07:00, 26 h ago;
            // moving now back gives 9, which matches, so the yesterday text with 07:00 is used. A
            // time 47 h ago, on the 8th at 10:00, does not match.
            int day2 = calendar.get(Calendar.DAY_OF_MONTH);
// 24.00为界限，如果23.59发一个消息，还是算作昨天，因为是一天时间段，间隔不足2天
            if (day2 == day) {
                String strTime = context.getString(R.string.act_str_time_hour_minute_yesterday);
                resultTime = String.format(strTime, hour, minute);
            } else {
                String strTime = context.getString(R.string.act_str_time_hour_minute_before_yesterday);
                resultTime = String.format(strTime, hour, minute);// 昨天之前
            }
        } else {
            // Two days or more: the current year decides between the month-day text and the full
            // year-month-day text.
            int currentYear = calendar.get(Calendar.YEAR);
            if (year == currentYear) {
                String strTime = context.getString(R.string.act_str_time_month_day);
                resultTime = String.format(strTime, month, day);// 今年
            } else {
                String strTime = context.getString(R.string.act_str_time_year_month_day);
                resultTime = String.format(strTime, year, month, day);// 不是今年
            }
        }

        return resultTime;
    }

    /**
     * 计算两个时间差，返回的是的时间间隔，并以小时为单位,如72.5小时
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return 时间间隔
     */
    public static String calcActivityTime(Context context, Date beginTime, Date endTime) {
        String content;
        // Example: 2 h 20 min gives hours 2 and minutes 20, so 2.5; 2 h 50 min gives 3; exactly 2
        // h gives 2.0. Seconds below a whole minute are dropped, so 2 h 0 min 40 s still counts as
        // 2.
        long leave = endTime.getTime() - beginTime.getTime(); // 间隔时间
        if (leave > 0) {
            int hours = (int) (leave / (1000 * 60 * 60)); // 小时

            long min = leave - hours * (1000 * 60 * 60);

            int minutes = (int) (min / (1000 * 60));

            float realHours;
            // 两个小时，2小时20分按照2.5小时算，2小时50分，按照3小时算
            if (minutes > 0 && minutes <= 30) {
                realHours = hours + 0.5f;
            } else if (minutes > 30) {
                realHours = hours + 1;
            } else {
                realHours = hours;
            }

            content = String.format(context.getString(R.string.act_str_activity_sign_out_title), realHours);
        } else {
            // An end at or before the begin, equal dates included, is shown as 0.
            content = String.format(context.getString(R.string.act_str_activity_sign_out_title), 0F);
        }
        return content;
    }
}
