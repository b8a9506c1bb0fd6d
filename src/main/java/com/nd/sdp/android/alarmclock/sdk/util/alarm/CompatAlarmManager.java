/*
 * Base for the version-specific alarm schedulers: it fetches the system AlarmManager once in its
 * constructor and shares it with subclasses, which differ only in how setAlarm schedules, while
 * cancel is common.
 */
package com.nd.sdp.android.alarmclock.sdk.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * AlarmManager兼容基类.
 *
 */
public abstract class CompatAlarmManager {
    abstract void setAlarm(long time, PendingIntent operation);

    final AlarmManager mAlarmManager;

    CompatAlarmManager(Context context) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    void cancel(PendingIntent operation) {
        mAlarmManager.cancel(operation);
    }
}
