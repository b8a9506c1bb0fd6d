package com.nd.hy.android.elearning.paycomponent.utils;

/**
 * String checks of the pay module.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        // trim() strips only characters up to U+0020, so text made of other space characters is
        // not blank.
        return text == null || text.trim().isEmpty();
    }
}
