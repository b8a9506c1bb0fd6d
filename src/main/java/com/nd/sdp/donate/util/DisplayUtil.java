package com.nd.sdp.donate.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density-independent pixel conversions.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values, e.g. 3dp at
        // density 1.5 is 4.5, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
