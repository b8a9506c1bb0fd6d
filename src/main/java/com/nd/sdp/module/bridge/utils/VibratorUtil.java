package com.nd.sdp.module.bridge.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device briefly, as H5 asks.
 */
public final class VibratorUtil {

    private static final long VIBRATE_MILLIS = 100;

    private VibratorUtil() {
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // With no service or no vibrator, the call does nothing.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
