package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The exam player's short messages.
 */
public class CommonToast {

    public static void show(Context context, String message) {
        // A null context or empty text shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            // The application context keeps the toast from holding an activity that may finish
            // before the toast hides.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, @StringRes int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }
}
