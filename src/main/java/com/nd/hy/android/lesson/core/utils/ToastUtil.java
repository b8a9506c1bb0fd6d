package com.nd.hy.android.lesson.core.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Short toasts of the study page.
 */
public class ToastUtil {

    public static void showShort(int resId) {
        // The text comes from the application's resources.
        showShort(AppContextUtil.getString(resId));
    }

    public static void showShort(String text) {
        // Empty text shows nothing. The application's context lets a toast show after the page is
        // gone.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppContextUtil.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
