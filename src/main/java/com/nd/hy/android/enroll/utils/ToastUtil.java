package com.nd.hy.android.enroll.utils;

/**
 * Short toasts of the enrolment pages (the study page's toasts).
 */
public class ToastUtil extends com.nd.hy.android.lesson.core.utils.ToastUtil {

    public static void showSignToast(String text) {
        // Only the plain short toast; nothing specific to signing is added here.
        showShort(text);
    }

    public static void showSignToast(int resId) {
        showShort(resId);
    }
}
