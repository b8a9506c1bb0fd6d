package com.nd.sdp.im.common.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * Small argument checks shared by the IM modules.
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        // True for null as well as for empty.
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Returns the value, or throws IllegalArgumentException with the message when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Returns the text, or throws IllegalArgumentException with the message when it is empty. */
    public static String checkStringNotEmpty(String value, String message) {
        // Fails on null and "", but text made only of spaces passes.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
