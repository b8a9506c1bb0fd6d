package com.nd.sdp.uc.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The sign-in pages' messages: one toast at a time, a new message replacing the one shown.
 */
public final class GlobalToast {

    /**
     * Kept so the next message can cancel it. It is built on the application context, so no
     * activity is held.
     */
    private static Toast sToast;

    private GlobalToast() {
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }

    /**
     * Meant for the main thread: sToast has no locking.
     */
    public static void showToast(Context context, String message, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }
}
