package com.nd.android.weiboui;

import android.content.Context;

/** Stand-in for the microblog UI's DisplayUtils (not in this tree). */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
