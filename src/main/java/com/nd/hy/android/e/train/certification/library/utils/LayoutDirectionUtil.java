package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.view.View;

/**
 * Whether the app is laid out right to left (Arabic, Hebrew …).
 */
public class LayoutDirectionUtil {

    public static boolean isLayoutDirectionRtl(Context context) {
        // Configuration.getLayoutDirection needs API level 17 or above.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
