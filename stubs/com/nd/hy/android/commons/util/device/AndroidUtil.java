// Stand-in for the hy commons library's AndroidUtil (outside code): the screen's size.
package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    /** The screen's width and height in pixels, in that order. */
    public static int[] getScreenDimention(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
