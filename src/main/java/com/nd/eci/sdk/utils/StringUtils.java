package com.nd.eci.sdk.utils;

public class StringUtils {

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        // trim drops every char up to space, so strings of control chars count as blank.
        return s == null || s.trim().isEmpty();
    }
}
