package com.nd.bookreview.utils.common;

import android.content.Context;

/**
 * Screen measures.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        // Taken from the current display metrics, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
