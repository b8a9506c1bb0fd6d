/*
 * Handles the one-shot broadcast that AlarmHandler schedules for the earliest alarm time. It
 * unpacks the alarms carried in the intent and sends a notification broadcast for each alarm
 * stamped with the device's current raw offset. It then disables non-repeating alarms in the
 * database and asks the alarm service to schedule the next one, so scheduling and firing alternate
 * in a loop.
 */
package com.nd.sdp.android.alarmclock.sdk.job_schedule;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.notice.NotiParam;
import com.nd.sdp.android.alarmclock.notice.NotiParamBuilder;
import com.nd.sdp.android.alarmclock.sdk.db.DatabaseHelper;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.sdp.android.alarmclock.sdk.util.AlarmUtil;
import com.nd.sdp.android.alarmclock.sdk.util.ParcelableUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public class AlarmFiredReceiver extends BroadcastReceiver {

    private static final String TAG = "AlarmFiredReceiver";

    public AlarmFiredReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive()");
        if (intent == null || intent.getExtras() == null) return;

        // The extra key is the string form of the resource id, the same key AlarmHandler uses when
        // it writes the list with ParcelableUtil.marshall.
        String[] alarmArray = intent.getStringArrayExtra(String.valueOf(R.id.ndacs_id_fire_alarm));
        ArrayList<Alarm> alarms = ParcelableUtil.unmarshall(alarmArray, Alarm.CREATOR);
        Log.d(TAG, "alarms=[" + Arrays.toString(alarms.toArray(new Alarm[alarms.size()])) + "]");

        for (Alarm alarm : alarms) {
            if (!isOtherTimeZone(alarm)) {
                Intent fireNoti = new Intent();
                // The explicit component in this app's own package means only the notice receiver
                // gets the broadcast, and the alarm id is reused as the notification id.
                fireNoti.setComponent(new ComponentName(context.getPackageName(), "com.nd.sdp" +
                        ".android.alarmclock.notice.NotiReceive"));
                NotiParamBuilder notiParamBuilder = new NotiParamBuilder();
                notiParamBuilder.setContentText(alarm.getCategory().getName());
                notiParamBuilder.setPage(alarm.getPage());
                notiParamBuilder.setNotiId(alarm.getId());
                NotiParam notiParam = notiParamBuilder.createNotiParam(context);
                fireNoti.putExtra("noti_param", notiParam);
                context.sendBroadcast(fireNoti);
            } else {
                // TODO: 不在当前时区
                Log.d(TAG, "onReceive: other time zone alarm");
            }
            if (!alarm.getRepeat().isRepeatable()) {
                // 如果是不可重复的alarm，那么设置NextForceAlarmTime为null，且使enable=false
                Log.d(TAG, "AlarmFiredReceiver setNextForceAlarmLocalTime(null) alarm=[" + alarm
                        + "]");
                alarm.setNextForceAlarmLocalTime(null);
                alarm.setEnable(false);
                // The helper is fetched and closed once per non-repeating alarm; an update failure
                // is only printed, and the loop and the final notification still run.
                DatabaseHelper databaseHelper = null;
                try {
                    databaseHelper = DatabaseHelper.getHelper(context);
                    Dao<Alarm, String> alarmDao = databaseHelper.getAlarmDao();
                    alarmDao.update(alarm);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (databaseHelper != null) {
                        try {
                            databaseHelper.close();
                        } catch (Exception e) {
                            //no-log
                        }
                    }
                }
            }
        }
        // This runs after every alarm is handled, so the service re-queries the database and no
        // longer sees the disabled one-shot alarms as enabled.
        AlarmUtil.notifyAlarmServiceAlarmChange(context);
    }

    
    /**
     * 判断alarm上次记录的时区和当前的时区的数字是否相同:
     * 
     * @return 不同返回true;相同返回false;
     */
    private static boolean isOtherTimeZone(Alarm alarm) {
        // Raw offset ignores daylight saving. Example: an alarm stamped with 28800000 ms (UTC+8)
        // that fires on a device now at offset 0 gives 28800000 != 0, so this returns true and no
        // notification is sent.
        TimeZone defTimeZone = TimeZone.getDefault();
        int rawOffset = defTimeZone.getRawOffset();
        return rawOffset != alarm.getTimeZone();
    }
}
