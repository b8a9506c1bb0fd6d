package com.nd.screen.utils;

import android.content.Context;

/**
 * Screen measurements from the context's resources.
 */
public class ScreenUtil {

    /** The screen's density in dots per inch, which the capture's virtual display takes. */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
