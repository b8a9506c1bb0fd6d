package com.nd.hy.android.lesson.data.util;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels of the screen.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 rounds instead of truncating: 3 dip at density 1.5 is 4.5, giving 5, not 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
