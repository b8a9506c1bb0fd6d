/*
 * Converts density-independent pixels to physical pixels using the display density.
 */
package com.nd.android.im.im_email.ui.util;

import android.content.Context;

/**
 *  密度转换类
 */

public class DensityUtils2 {


    /**
     * dp转px
     *
     * @param context 上下文对象
     * @param dpValue dp值
     * @return px值
     */
    public static int dipToPx(final Context context, final float dpValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        return scaleToPx(dpValue, density);
    }

    public static int scaleToPx(float dpValue, float density) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 1.5 gives 15.5 and becomes 15, while 3 dp gives 4.5 + 0.5 = 5.
        return (int) (dpValue * density + 0.5f);
    }
}
