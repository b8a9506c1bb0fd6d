package com.nd.cloud.base.util;

import android.content.Context;

import java.util.Calendar;

public final class BaseUtil {
    private BaseUtil() {
    }

    public static float dp2px(Context context, float dp) {
        // At density 2.0, 8 dp is 16 px. The result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** How many years lie between the year given and this year (positive when it is past). */
    public static int yearDiffNow(int year) {
        // Uses the device clock and default time zone, so a future year gives a negative value.
        return Calendar.getInstance().get(Calendar.YEAR) - year;
    }
}
