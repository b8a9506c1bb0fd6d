package com.nd.ent;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts; empty messages are skipped. */
public class EntToastUtil {
    public static void show(Context context, String message) {
        // A null context, a null message or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context keeps the toast from holding an activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            // Goes through the String overload, so an empty resource string is skipped too.
            show(context, context.getString(resId));
        }
    }
}
