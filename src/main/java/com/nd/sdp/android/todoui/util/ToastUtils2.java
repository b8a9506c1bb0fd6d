/*
 * Shows short toasts from text or a string resource. A null context does nothing, and the
 * application context is used so the toast does not hold the caller's activity.
 */
package com.nd.sdp.android.todoui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showToastResId(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
