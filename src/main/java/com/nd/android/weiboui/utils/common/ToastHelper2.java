package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastHelper2 {

    private ToastHelper2() {
    }

    public static void showToast(Context context, String text) {
        // A null context or null text is ignored silently.
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        // 0 is never a valid Android resource id, so it is ignored.
        if (context != null && resId != 0) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }
}
