package com.nd.cloud.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** One toast for the whole app, shown from any thread; a new message replaces the one shown. */
public final class GlobalToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private GlobalToast() {
    }

    public static void showToast(final Context context, final String message, final int duration) {
        // Posting to the main looper lets any thread call this. The cancel and the replacement run
        // there in call order.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                // The application context keeps the static toast from holding an activity.
                sToast = Toast.makeText(context.getApplicationContext(), message, duration);
                sToast.show();
            }
        });
    }
}
