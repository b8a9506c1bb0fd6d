/*
 * Schedules a wall-clock wakeup alarm with plain AlarmManager.set; the helper picks this variant
 * below API 19.
 */
package com.nd.sdp.android.alarmclock.sdk.util.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * API < 4.4
 */

class CompatAlarmManagerCupcake extends CompatAlarmManager {

    CompatAlarmManagerCupcake(Context context) {
        super(context);
    }

    @Override
    public void setAlarm(long time, PendingIntent operation) {
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
