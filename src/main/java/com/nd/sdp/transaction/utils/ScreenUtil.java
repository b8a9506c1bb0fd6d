package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit helpers.
 */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 1 dp at
        // 2.75 gives 3 (2.75 + 0.5 = 3.25).
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
