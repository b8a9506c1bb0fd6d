package com.nd.sdp.module.bridge.utils;

/**
 * String checks of the bridge.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(String s) {
        // trim strips all characters up to a space, so tabs and newlines count as blank.
        return s == null || s.trim().isEmpty();
    }
}
