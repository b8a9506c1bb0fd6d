package com.nd.android.social.audiorecorder.util.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the social audio recorder's ToastUtils, which is outside code: shows a short
 * toast from a string or a string resource.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
