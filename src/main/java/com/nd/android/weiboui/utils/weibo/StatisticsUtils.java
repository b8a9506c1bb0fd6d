package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

/** Event statistics; logged only. */
public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    /**
     * With no arguments the message is just "event".
     */
    public static void logEvent(Object... args) {
        StringBuilder sb = new StringBuilder("event");
        for (Object a : args) {
            // Context arguments are left out of the message. A null argument appears as "null".
            if (!(a instanceof Context)) {
                sb.append(' ').append(a);
            }
        }
        WeiboLog.d("StatisticsUtils", sb.toString());
    }
}
