package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Needs a Looper thread; callers here post to the main thread first.
     */
    public static void displayTimeLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
