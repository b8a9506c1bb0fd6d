package com.nd.android.weiboui;

import android.content.Context;

/** Screen sizes for the microblog pages. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
