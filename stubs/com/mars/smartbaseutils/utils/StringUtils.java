// Stand-in for the mars smartbaseutils library's StringUtils (outside code): text checks.
package com.mars.smartbaseutils.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
