package com.nd.hy.android.enroll.utils;

/**
 * Text checks of the enrolment pages.
 */
public final class EnrollStringUtil {

    private EnrollStringUtil() {
    }

    /** True for null, "" and blank text. */
    public static boolean isEmpty(String text) {
        // Null is checked first, so trim never runs on null.
        return text == null || text.trim().isEmpty();
    }
}
