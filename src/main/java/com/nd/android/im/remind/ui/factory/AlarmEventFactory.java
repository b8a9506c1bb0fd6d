package com.nd.android.im.remind.ui.factory;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

/** Schedules and cancels the system alarms that fire reminds. */
public enum AlarmEventFactory {
    /**
     * Single instance; both methods build the same PendingIntent for the same alarm.
     */
    INSTANCE;

    public static final String ACTION_ALARM = "com.nd.android.im.remind.ACTION_ALARM";
    public static final String EXTRA_ALARM_ID = "alarm_id";
    public static final String EXTRA_BIZ_CODE = "biz_code";

    private PendingIntent pendingIntent(Context context, IBaseAlarmInfo alarm, int flags) {
        Intent intent = new Intent(ACTION_ALARM);
        // The package restricts the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALARM_ID, alarm.getAlarmID());
        intent.putExtra(EXTRA_BIZ_CODE, alarm.getBizCode());
        // Extras do not make PendingIntents distinct, so the alarm id's hash is the request code.
        // All null ids share code 0, and ids with equal hashes share one PendingIntent.
        int code = alarm.getAlarmID() == null ? 0 : alarm.getAlarmID().hashCode();
        return PendingIntent.getBroadcast(context, code, intent, flags);
    }

    public void registerAlarm(Context context, IBaseAlarmInfo alarm) {
        if (context == null || alarm == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // RTC_WAKEUP reads the remind time as wall-clock epoch milliseconds and wakes the
            // device. Setting the same alarm again replaces the earlier one and, with
            // FLAG_UPDATE_CURRENT, its extras.
            am.set(AlarmManager.RTC_WAKEUP, alarm.getRemindTime(),
                    pendingIntent(context, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public void unregisterAlarm(Context context, IBaseAlarmInfo alarm) {
        if (context == null || alarm == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when no such alarm was registered, so nothing is cancelled
        // then.
        PendingIntent pi = pendingIntent(context, alarm, PendingIntent.FLAG_NO_CREATE);
        if (am != null && pi != null) {
            // The alarm is cancelled first, then the PendingIntent itself, so a later lookup with
            // FLAG_NO_CREATE finds nothing.
            am.cancel(pi);
            pi.cancel();
        }
    }
}
