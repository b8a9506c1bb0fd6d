package com.nd.sdf.activityui.utils;

import android.content.Context;

/** Screen sizes. */
public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
