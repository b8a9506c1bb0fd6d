/*
 * Converts between epoch milliseconds and the server's timestamp strings, formats local display
 * strings, and compares session lifetimes against a server-adjusted clock. MAX_DEAD_TIME is the
 * marker for an unbounded time: getServerTimeString writes it for negative input. isInfiniteTime
 * and getMaxDeadTimeMills parse it back to milliseconds for comparison. The local-to-server
 * adjustment is delegated to another TimeUtils class.
 */
package com.nd.sdp.android.todosdk.utils;

import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.db.bean.BaseSessionInfo;
import com.nd.sdp.android.todosdk.data.TDLBaseSessionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public final static String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";
    /**
     * Shared by the parse and format helpers. The Z pattern reads and writes numeric offsets such
     * as +0800, and Locale.CHINA affects only symbols, not the time zone.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);

    /**
     * 根据服务器时间，判断此服务器时间是否过期，目前总是返回false（未过期）
     *
     * @param serverTime 服务器时间
     */
    public static boolean isServerTimeExpired(long serverTime) {
        return false;
    }

    /**
     * 把本地的时间修改成为服务器对应的时间
     *
     * @return 返回服务器对应时间
     */
    public static long adjustLocalTimeToServerTime(long localTime) {
        long lServTime = com.nd.sdp.im.common.utils.time.TimeUtils.adjustLocalTimeToServerTime(localTime);
        return lServTime;
    }

    /**
     * 根据服务器时间得到对应的时间长
     *
     * @param serverTime 服务器时间
     * @return 返回时间长
     */
    public static long getTimeByServerString(String serverTime) {
        long lTime = 0;

        // Null, empty or unparseable input yields 0 rather than an exception, so 0 doubles as the
        // failure value.
        if (!TextUtils.isEmpty(serverTime)) {
            try {

                Date dt = sdf.parse(serverTime);
                lTime = dt.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return lTime;
    }

    public static boolean isInfiniteTime(long lServerTime) {
        long lInfiniteTime = getTimeByServerString(TimeUtils.MAX_DEAD_TIME);
        return lServerTime == lInfiniteTime;
    }

    /**
     * 根据时间长得到对应的服务器时间字符串
     *
     * @param serverTime 服务器时间
     * @return 返回服务器时间字符串
     */
    public static String getServerTimeString(long serverTime) {
        // Any value of -1 or below maps to MAX_DEAD_TIME; 0 and above are formatted in the default
        // time zone, together with its offset.
        return serverTime <= -1 ? MAX_DEAD_TIME : sdf.format(new Date(serverTime));
    }

    public static long getMaxDeadTimeMills() {
        long deathTime = getTimeByServerString(TimeUtils.MAX_DEAD_TIME);
        return deathTime;
    }

    /**
     * 检查Session 是否过期
     */
    public static boolean isSessionExpired(TDLBaseSessionInfo sessionInfo) {
        boolean bRet = true;
        if (null == sessionInfo) {
            throw new IllegalArgumentException("");
        }

        if (!sessionInfo.isEmpty()) {
            /**
             * 得到session对应的服务器时间
             */
            long lSessCreateServTime = sessionInfo.getServerCreateTime();
            // The expiry is multiplied by 1000, treating it as seconds, and compared with the
            // current local time converted to server time. An empty session skips the comparison
            // and keeps the initial true.
            long lServCurTime = adjustLocalTimeToServerTime(System.currentTimeMillis());
            if (lSessCreateServTime + sessionInfo.getExpires() * 1000 < lServCurTime) {
                bRet = false;
            }
        }

        return bRet;
    }

    /**
     * 检查Session 是否过期
     */
    public static boolean isDbSessionExpired(BaseSessionInfo sessionInfo) {
        boolean bRet = true;
        if (null == sessionInfo) {
            throw new IllegalArgumentException("");
        }

        /**
         * 得到session对应的服务器时间
         */
        long lSessCreateServTime = sessionInfo.getServerTime();
        // Unlike isSessionExpired, this method has no emptiness check, so the same
        // seconds-to-milliseconds comparison always runs.
        long lServCurTime = adjustLocalTimeToServerTime(System.currentTimeMillis());
        if (lSessCreateServTime + sessionInfo.getExpires() * 1000 < lServCurTime) {
            bRet = false;
        }

        return bRet;
    }


    /**
     * Builds a new formatter on each call and produces year-month-day hour:minute in the default
     * time zone.
     */
    public static String getCreateTimeString(long time) {
        String format = "yyyy-MM-dd HH:mm";
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return dateFormat.format(date);
    }

    /**
     * Works like getCreateTimeString but drops the year.
     */
    public static String getEndTimeString(long time) {
        String format = "MM-dd HH:mm";
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return dateFormat.format(date);
    }
}
