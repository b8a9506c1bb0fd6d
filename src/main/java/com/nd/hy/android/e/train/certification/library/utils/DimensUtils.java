package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

/**
 * Screen sizes for the training pages.
 */
public class DimensUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
