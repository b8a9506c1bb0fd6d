// Stand-in for the nd common library's ScreenUtils (outside code): the screen's width in pixels.
package com.nd.common.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
