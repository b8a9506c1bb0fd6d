/*
 * Estimates server time from the login session. toServerTime shifts a local millisecond time by
 * the server time recorded in the user's mac token, plus the time elapsed since login.
 * getServerCalendar wraps the estimate for the current moment in a Calendar.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.util;

import android.os.SystemClock;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Calendar;

/**
 * Description: 服务器时钟
 */
public class ServerClock {

    /**
     * 取服务器时间
     *
     * @return server calendar, {@code time=0} on user has not logged or failed
     */
    public static Calendar getServerCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toServerTime(System.currentTimeMillis()));

        return calendar;
    }

    /**
     * 本地时间转换为服务器时间；负数原样返回，未登录时返回 0
     */
    public static long toServerTime(long time) {

        long offsetTime = time;
        // Negative inputs skip conversion and are returned unchanged.
        if (time >= 0) {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user == null
                    || user.getMacToken() == null
                    || user.getMacToken().getCurrentTime() == null) {
                // With no user, no mac token or no token time, the result is 0, which
                // getServerCalendar turns into a calendar at the epoch.
                offsetTime = 0L;
            } else {
                long loginTime = user.getLoginTime();

                // SystemClock.elapsedRealtime() - loginTime : 登录后的系统时间
                // time + (SystemClock.elapsedRealtime() - loginTime): 经过的系统时间
                // macToken.getCurrentTime().getTime() + (time + (systemTimeAfterLogged))
                offsetTime = user.getMacToken().getCurrentTime().getTime() +
                        (time - System.currentTimeMillis() + SystemClock.elapsedRealtime() - loginTime);
            }
        }

        return offsetTime;
    }

}
