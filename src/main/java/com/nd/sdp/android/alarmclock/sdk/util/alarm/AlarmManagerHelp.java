/*
 * Picks the CompatAlarmManager subclass that fits the running API level and forwards set and
 * cancel calls to it. Callers can then schedule wakeup alarms without checking versions
 * themselves.
 */
package com.nd.sdp.android.alarmclock.sdk.util.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * AlarmManager兼容辅助类.
 *
 */
public class AlarmManagerHelp {
    public static CompatAlarmManager newAlarmManagerCompat(Context context) {
        final CompatAlarmManager alarmManagerCompat;
        // Checked newest first: API 23 and up gets the idle-aware exact alarm, 19 to 22 the exact
        // alarm, and anything older the plain set call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManagerCompat = new CompatAlarmManagerMarshmallow(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManagerCompat = new CompatAlarmManagerKitkat(context);
        } else {
            alarmManagerCompat = new CompatAlarmManagerCupcake(context);
        }
        return alarmManagerCompat;
    }

    public static void setAlarm(CompatAlarmManager compatAlarmManager, long alarmTime, PendingIntent operation) {
        compatAlarmManager.setAlarm(alarmTime, operation);
    }

    public static void cancel(CompatAlarmManager compatAlarmManager, PendingIntent operation) {
        compatAlarmManager.cancel(operation);
    }
}
