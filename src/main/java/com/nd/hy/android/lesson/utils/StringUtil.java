package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Strings of the app's resources, formatted with the given arguments.
 */
public class StringUtil {

    protected StringUtil() {
    }

    public static String getAppContextString(int resId, Object... formatArgs) {
        // Formatted with the application's context, so no activity is needed.
        return AppContextUtil.getString(resId, formatArgs);
    }
}
