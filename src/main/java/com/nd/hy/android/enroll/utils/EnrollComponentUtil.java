package com.nd.hy.android.enroll.utils;

import com.nd.hy.android.lesson.core.utils.ComponentHelper;

/**
 * Which other components the enrolment views work with are in the app.
 */
public final class EnrollComponentUtil {

    private EnrollComponentUtil() {
    }

    public static boolean isPaymentComponentExist() {
        // Checked at call time; the answer depends on the app's components.
        return ComponentHelper.isPayComponentExist();
    }
}
