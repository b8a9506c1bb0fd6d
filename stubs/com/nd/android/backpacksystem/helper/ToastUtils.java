package com.nd.android.backpacksystem.helper;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the backpack UI library's ToastUtils, which is outside code. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void displayTimeLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
