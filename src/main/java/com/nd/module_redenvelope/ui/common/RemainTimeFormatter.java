/*
 * Formats a remaining duration in seconds as localized text in days, hours or minutes, joining
 * numbers with unit strings from resources.
 */
package com.nd.module_redenvelope.ui.common;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

public final class RemainTimeFormatter {
    public static String formatRemainTime(Context context, long remainTime) {
        String remainTimeText;
        // Zero or negative input prints "0" with the hours unit.
        if (remainTime <= 0L) {
            remainTimeText = "0" + context.getString(R.string.redenvelope_hours);
        } else {
            long day = 0L;
            long hour = 0L;
            long minute = 0L;
            long diff = remainTime % 3600L;
            // Days appear only for whole days with under a minute left over: 172830 gives 2 days,
            // while 90000 gives 25 hours.
            if (remainTime >= 86400L && remainTime % 86400L < 60L) {
                day = remainTime / 86400L;
                remainTimeText = day + context.getString(R.string.redenvelope_day);
            } else {
                if (remainTime >= 3600L) {
                    hour = remainTime / 3600L;
                    // Leftover seconds under a minute are dropped: 3720 gives 1 hour 2 minutes,
                    // 3630 just 1 hour.
                    if (diff >= 60L) {
                        minute = diff / 60L;
                    }
                } else {
                    minute = remainTime / 60L;
                }

                // Under an hour only minutes print, so 45 seconds gives 0 minutes.
                if (hour <= 0L) {
                    remainTimeText = minute + context.getString(R.string.redenvelope_minutes);
                } else if (minute <= 0L) {
                    remainTimeText = hour + context.getString(R.string.redenvelope_hours);
                } else {
                    remainTimeText = hour + context.getString(R.string.redenvelope_hours) + minute + context.getString(R.string.redenvelope_minutes);
                }

            }
        }

        return remainTimeText;
    }
}
