/*
 * Variant the helper picks on API 19 to 22: it uses setExact with a wall-clock wakeup alarm,
 * because from API 19 plain set may be deferred and batched by the system.
 */
package com.nd.sdp.android.alarmclock.sdk.util.alarm;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * 4.4+
 */

class CompatAlarmManagerKitkat extends CompatAlarmManager {

    CompatAlarmManagerKitkat(Context context) {
        super(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setAlarm(long time, PendingIntent operation) {
        mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
