/*
 * Shows short toasts, built from the application context rather than the given one, for either a
 * string or a string resource. A null context is ignored silently.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {
    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
