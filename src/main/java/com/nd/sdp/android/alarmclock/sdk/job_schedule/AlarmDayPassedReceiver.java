/*
 * Receives the broadcast that AlarmHandler schedules for the next midnight when no alarm remains
 * today, and asks the alarm service to recompute the schedule for the new day.
 */
package com.nd.sdp.android.alarmclock.sdk.job_schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.android.alarmclock.sdk.util.AlarmUtil;

public class AlarmDayPassedReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmDayPassedReceiver";

    public AlarmDayPassedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive()");
        AlarmUtil.notifyAlarmServiceAlarmChange(context);
    }
}
