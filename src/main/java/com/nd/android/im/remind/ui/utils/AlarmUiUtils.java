package com.nd.android.im.remind.ui.utils;

import android.app.KeyguardManager;
import android.content.Context;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

/** Small UI helpers for alarms. */
public final class AlarmUiUtils {
    private AlarmUiUtils() {
    }

    /** "Repeat" for a cyclic alarm, "Once" otherwise. */
    public static String getCronTypeFrom(Context context, IBaseAlarmInfo info) {
        // A null info gives an empty string, not "Once".
        if (info == null) {
            return "";
        }
        // Fixed English words, not string resources.
        return info.isCyclic() ? "Repeat" : "Once";
    }

    /** True while the keyguard (lock screen) is shown. */
    public static boolean isScreenLock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // No keyguard service counts as not locked.
        return km != null && km.inKeyguardRestrictedInputMode();
    }
}
