package com.nd.module_im.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Bound to the main looper, so toasts requested from other threads are posted here.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * The resource is looked up only when there is a context.
     */
    public static void display(Context context, int resId) {
        if (context != null) {
            display(context, context.getString(resId));
        }
    }

    /** Empty text shows nothing. */
    public static void display(Context context, final CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps a pending toast from holding an activity.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A toast needs a looper thread, so off the main thread it is posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
