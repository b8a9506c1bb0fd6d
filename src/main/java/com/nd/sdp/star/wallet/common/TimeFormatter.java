package com.nd.sdp.star.wallet.common;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

/** Formats a span of seconds for the user. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Hours and minutes left, rounding up to a whole minute (e.g. "2 h 5 min"). */
    public static String formatRemainTime(Context context, long seconds) {
        // This rounds up to whole minutes. 61 s gives 2 min, and 7500 s gives 125 min, shown as 2
        // h 5 min.
        long minutes = (seconds + 59) / 60;
        return context.getString(R.string.module_wallet_remain_time, minutes / 60, minutes % 60);
    }
}
