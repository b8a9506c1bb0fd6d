/*
 * Static time helpers that work in milliseconds. One shifts the current time by the default zone's
 * raw offset, and two measure spans between timestamps.
 */
package com.nd.photomeet.ui.util;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public final class TimeUtil {

    private TimeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前时间毫秒数减去默认时区的原始偏移
     */
    public static long getCurrentUnixTime() {
        Calendar rightNow = Calendar.getInstance();
        long nowInMillis = rightNow.getTimeInMillis();
        // getRawOffset ignores daylight saving. In a UTC+8 zone it subtracts 28,800,000 ms, giving
        // a value 8 hours behind the epoch milliseconds.
        nowInMillis -= TimeZone.getDefault().getRawOffset();
        return nowInMillis;
    }

    /**
     * 获得两个Unix时间戳之间过了多少天，时间戳单位为毫秒
     * 截断小数部分，比如已经过了1.2天返回1而已
     */
    public static int getDayBetweenMillis(long pStartUnixTime, long pEndUnixTime) {
        long millis = pEndUnixTime - pStartUnixTime;
        //截断小数部分
        int day = (int)(millis / (1000l * 24l * 3600l));
        return day;
    }

    /**
     * 获得两个Unix时间戳之间过了多少秒，时间戳单位为毫秒
     */
    public static float getSecondBetweenMillis(long pStartUnixTime, long pEndUnixTime) {
        double millis = pEndUnixTime - pStartUnixTime;
        // Computed in double and then narrowed to float. For example, 1500 ms gives 1.5.
        float second = (float)(millis / 1000.0);
        return second;
    }


}
