/*
 * Turns server timestamps and second counts into values for display. The two parsers read text
 * with milliseconds and a numeric zone offset, such as a value ending in .123+0800. They return
 * null or 0 when the text is empty or cannot be parsed. The two formatters split a second count
 * into units and pick a format by the largest unit that is not zero.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    public static Date format(String serverTime){
        Date d = null;
        if (!TextUtils.isEmpty(serverTime)) {
            // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
            // being shared between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                d = sdf.parse(serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return d;
    }

    public static long formatLong(String serverTime){
        long time = 0;
        if (!TextUtils.isEmpty(serverTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date d = sdf.parse(serverTime);
                // Returns epoch milliseconds. Empty or unparsable input also gives 0, so callers
                // cannot tell a failure from the epoch itself.
                time = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static String formatRemainTime(Context context, long seconds) {
        String val = "";
        if (seconds < 0) {
            return val;
        }

        int s, m,h, d;

        // Example: 90061 seconds gives d=1, h=1, m=1, s=1 and uses the with-day format, while 61
        // seconds gives m=1, s=1 and the no-hour format. Zero falls through to the seconds-only
        // format.
        s = (int) (seconds % 60);
        m = (int) (seconds / 60 % 60);
        h = (int) (seconds / 60 / 60 % 24);
        d = (int) (seconds / 60 / 60 / 24);

        if (d > 0) {
            // Each resource string receives its arguments in this order: days, hours, minutes,
            // seconds, with the larger units dropped in the shorter formats.
            val = String.format(context.getString(R.string.ele_exp_com_time_with_day), d, h, m, s);
        } else if (h > 0) {
            val = String.format(context.getString(R.string.ele_exp_com_time_no_day), h, m, s);
        } else if (m > 0) {
            val = String.format(context.getString(R.string.ele_exp_com_time_no_hour), m, s);
        } else {
            val = String.format(context.getString(R.string.ele_exp_com_time_no_hour_min), s);
        }
        return val;
    }

    /**
     * 以秒为单位，计算出考试时消耗时间的时分秒
     *
     * @param secs  消耗时间，单位：秒
     * @return  格式化为 hh:mm:ss 或 mm:ss 格式的字符串
     */
    public static String calculateCostTime(int secs) {
        // Zero or negative time shows a dash instead of 0:00.
        if (secs <= 0) {
            return "-";
        }

        // Example: 3725 seconds gives hours 1, minutes 2, seconds 5, printed as 1:02:05, and 125
        // gives 02:05. Hours are not zero-padded.
        int hours = secs / (60 * 60);
        int minutes = (secs % (60 * 60)) / 60;
        int seconds = secs % 60;

        String strHour;
        if (hours > 0) {
            strHour = String.format("%1$s:%2$s:%3$s", hours, unitFormat(minutes), unitFormat(seconds));
        } else {
            strHour = String.format("%1$s:%2$s", unitFormat(minutes), unitFormat(seconds));
        }

        return strHour;
    }

    private static String unitFormat(int i) {
        String retStr;
        // Pads 0 to 9 to two digits, so 5 becomes 05. Any other value prints as it is.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
