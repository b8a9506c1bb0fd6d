/*
 * Variant the helper picks on API 23 and up: setExactAndAllowWhileIdle makes the wall-clock wakeup
 * alarm fire at its time even while the device is in Doze idle mode.
 */
package com.nd.sdp.android.alarmclock.sdk.util.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 6.0+
 */

class CompatAlarmManagerMarshmallow extends CompatAlarmManager {

    CompatAlarmManagerMarshmallow(Context context) {
        super(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void setAlarm(long time, PendingIntent operation) {
        mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
