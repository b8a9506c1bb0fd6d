package com.nd.hy.android.course.utils;

import android.text.TextUtils;

/**
 * Strings of the course pages: the lesson part's resource strings, and the empty check.
 */
public class StringUtil extends com.nd.hy.android.lesson.utils.StringUtil {

    public static boolean isEmpty(String text) {
        // Null and "" both count as empty.
        return TextUtils.isEmpty(text);
    }
}
