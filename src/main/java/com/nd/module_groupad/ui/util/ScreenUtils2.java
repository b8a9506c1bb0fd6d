package com.nd.module_groupad.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and unit conversion for the group ad views. */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
