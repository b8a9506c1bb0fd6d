/*
 * Formats epoch timestamps as date strings, either with a caller's pattern (MM-dd by default) or
 * as a yyyy-MM-dd date followed by a weekday name from a string array. The convertTimeStampToDate
 * overloads all lead into the three-argument version.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    private static final String TAG = TimeUtils.class.getSimpleName();
    private static final String DEFAULT_TIME_ZONE = "GMT+8";
    private static final String DEFAULT_PATTERN = "MM-dd";
    private static final int SECOND_TURN_MILLS = 1000;
    private static final int ZERO_VALUE = 0;

    /**
     * 提供根据格式将时间戳（long）转化为具体时间（String）的方法
     */
    public static String convertTimeStampToDate(long microseconds, String pattern, String timeZoneCode) {

        //校验时间戳有效性
        if (microseconds <= ZERO_VALUE) {
            LogHandler.w(TAG, "传入的时间戳参数为非正数,返回空字符串!");
            return "";
        }

        String strDate = "";
        try {

            SimpleDateFormat sdf;

            // A null or empty pattern falls back to MM-dd; the formatter uses the default locale
            // and time zone.
            if (TextUtils.isEmpty(pattern)) {
                sdf = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault());
            } else {
                sdf = new SimpleDateFormat(pattern, Locale.getDefault());
            }

            // The value is read as milliseconds since the epoch, as Date expects. An invalid
            // pattern throws when the formatter is built, which lands in the catch and returns an
            // empty string.
            Date date = new Date(microseconds );
            strDate = sdf.format(date);

        } catch (Exception e) {
            LogHandler.e(TAG, "时间戳转换出错，原因：e = " + e.getLocalizedMessage());
        }


        return strDate;
    }

    /**
     * 提供根据格式将时间戳（long）转化为具体时间（String）的方法
     */
    public static String convertTimeStampToDate(long microseconds, String pattern) {
        TimeZone currentZone = TimeZone.getDefault();
        return convertTimeStampToDate(microseconds, pattern, currentZone.getID());
    }


    /**
     * 提供根据格式将时间戳（long）转化为具体时间（String）的方法
     */
    public static String convertTimeStampToDate(long microseconds) {
        return convertTimeStampToDate(microseconds, DEFAULT_PATTERN);
    }

    public static String formatTimeWeek(Context context, long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives indexes 0 to
        // 6. donate_week_array must therefore hold at least seven names, starting with Sunday.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        String[] array = context.getResources().getStringArray(R.array.donate_week_array);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // format takes the long as a Number of epoch milliseconds, and the result joins the date
        // and the weekday name with one space.
        return sdf.format(time) + " " + array[week];
    }
}
