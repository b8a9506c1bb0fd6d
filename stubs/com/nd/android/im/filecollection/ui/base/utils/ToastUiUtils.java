/*
 * Stand-in for the file collection UI library's ToastUiUtils, which is outside code: short toasts of a message, or of a message and an error.
 */
package com.nd.android.im.filecollection.ui.base.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUiUtils {

    private ToastUiUtils() {
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, Throwable throwable, int resId) {
        String text = context.getString(resId);
        if (throwable != null && throwable.getMessage() != null) {
            text = text + ": " + throwable.getMessage();
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
