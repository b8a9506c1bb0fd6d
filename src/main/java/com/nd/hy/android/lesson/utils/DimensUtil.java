package com.nd.hy.android.lesson.utils;

import android.content.Context;

/**
 * Sizes of the device's window.
 */
public final class DimensUtil {

    private DimensUtil() {
    }

    /** The window's width in pixels. */
    public static int getWindowWidth(Context context) {
        // Follows the current orientation: in landscape this is the longer side.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
