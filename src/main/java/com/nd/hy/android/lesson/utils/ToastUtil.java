package com.nd.hy.android.lesson.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Short toasts of the lesson pages, shown on the application context.
 */
public class ToastUtil {

    protected ToastUtil() {
    }

    public static void showSignToast(int resId) {
        showSignToast(AppContextUtil.getString(resId));
    }

    public static void showSignToast(String message) {
        // Null or empty text shows nothing, so a blank message is skipped quietly.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(AppContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
