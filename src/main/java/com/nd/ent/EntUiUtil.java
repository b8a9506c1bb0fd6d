package com.nd.ent;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and dp/px conversions used by the ent widgets and the parts built on them. */
public final class EntUiUtil {
    private EntUiUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel. For example, 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // This rounds the same way: 8 px at density 1.5 gives 5.33 + 0.5, which becomes 5.
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The screen's height in pixels (from its top to its bottom). */
    public static int getScreenTopHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The value comes from the current display metrics, so it follows the orientation at the
        // time of the call.
        return dm.heightPixels;
    }
}
