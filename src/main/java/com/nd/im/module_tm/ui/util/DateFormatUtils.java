/*
 * Formats dates for the timing message screens using format patterns taken from string resources
 * and the device default locale. A new SimpleDateFormat is built on each call.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.app.factory.ap1538287635133.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期格式化实用类
 *
 */
public class DateFormatUtils {

    /**
     * 按 tm_time_yyyyMddHHmm 格式化时间戳
     */
    public static String formatTimestamp(@NonNull Context context, long timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.tm_time_yyyyMddHHmm), Locale.getDefault());
        return simpleDateFormat.format(timeStamp);
    }

    /**
     * 格式化发送时间：日期加星期
     */
    public static String formatSendTime(@NonNull Context context, Calendar calendar) {
        if (calendar == null) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(context.getString(R.string.tm_sendtime_mmdd), Locale.getDefault());

            String dateStr = simpleDateFormat.format(calendar.getTime())
                    + " "
                    + context.getResources().getStringArray(R.array.tm_sendtime_array)[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            return dateStr;
        }
    }
}
