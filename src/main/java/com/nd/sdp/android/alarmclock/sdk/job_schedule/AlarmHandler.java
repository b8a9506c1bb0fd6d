/*
 * Runs on the service's background looper. On each alarm-change message it finds the given user's
 * enabled alarms for today, picks the next ones after now, and schedules a one-shot broadcast to
 * AlarmFiredReceiver at that time carrying them. When nothing remains today it schedules
 * AlarmDayPassedReceiver for the next midnight and asks the service to exit. Data flows from
 * getTodayEnabledAlarmsFromDB through getEarliestAlarm to handleMessage; the database helper opens
 * lazily and stays open across messages until an exit message closes it.
 */
package com.nd.sdp.android.alarmclock.sdk.job_schedule;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.sdk.db.DatabaseHelper;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.sdp.android.alarmclock.sdk.util.AlarmUtil;
import com.nd.sdp.android.alarmclock.sdk.util.JodaTimeUtil;
import com.nd.sdp.android.alarmclock.sdk.util.ParcelableUtil;
import com.nd.sdp.android.alarmclock.sdk.util.alarm.AlarmManagerHelp;
import com.nd.sdp.android.alarmclock.sdk.util.alarm.CompatAlarmManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

final class AlarmHandler extends Handler {

    private static final String TAG = "AlarmHandler";
    private final Application mApplication;
    /**
     * Created lazily by getHelper and reused for every query; only the exit message closes it.
     */
    private DatabaseHelper mDatabaseHelper;
    private final CompatAlarmManager mCompatAlarmManager;


    AlarmHandler(Looper looper, Application application) {
        super(looper);
        mApplication = application;
        mCompatAlarmManager = AlarmManagerHelp.newAlarmManagerCompat(mApplication);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.ndacs_id_alarm_change) {
            // The service puts the user id in msg.obj as a boxed Long; any other object leaves uid
            // at 0.
            long uid = 0;
            if (msg.obj instanceof Long) {
                uid = ((Long) msg.obj);
            }
            ArrayList<Alarm> earliest = getEarliestAlarm(uid);
            Intent alarmMsgIntent = new Intent(mApplication, AlarmFiredReceiver.class);
            // This PendingIntent has no extras, but extras are not part of PendingIntent matching,
            // so with the same request code and component it matches an already scheduled fire
            // alarm, and the cancel below removes it.
            PendingIntent staticPIntent = PendingIntent.getBroadcast(mApplication, 0,
                    alarmMsgIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent
                            .FLAG_ONE_SHOT);
            //保证每次都是最新的alarm_time
            AlarmManagerHelp.cancel(mCompatAlarmManager, staticPIntent);
            if (earliest != null && !earliest.isEmpty()) {
                // Every alarm in the list shares the same local time, so the loop ends with
                // today's date at that time; it also stamps each alarm with the current raw
                // offset, which AlarmFiredReceiver later compares.
                DateTime nextAlarmDateTimeOnTime = JodaTimeUtil.getDateTime();
                int defTimeZone = TimeZone.getDefault().getRawOffset();
                for (int i = 0; i < earliest.size(); i++) {
                    Alarm alarm = earliest.get(i);
                    //获取最近时间的时候，动态获取当前的时区
                    alarm.setTimeZone(defTimeZone);
                    nextAlarmDateTimeOnTime = nextAlarmDateTimeOnTime.withTime(alarm.getLocalTime());
                    String nextAlarmTime = JodaTimeUtil.getDateTimeString(nextAlarmDateTimeOnTime);
                    Log.d(TAG, "next alarm time: " + nextAlarmTime);
                }
                // FLAG_UPDATE_CURRENT replaces the extras of the matching PendingIntent, so these
                // marshalled alarms take the place of any earlier list.
                alarmMsgIntent.putExtra(String.valueOf(R.id.ndacs_id_fire_alarm), ParcelableUtil.marshall(earliest));
                staticPIntent = PendingIntent.getBroadcast(mApplication, 0, alarmMsgIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
                AlarmManagerHelp.setAlarm(mCompatAlarmManager, nextAlarmDateTimeOnTime.getMillis(), staticPIntent);
            } else {
                Log.d(TAG, "no alarm today");
                // Example: at 21:30 this yields 00:00 of the following day, when
                // AlarmDayPassedReceiver triggers a new recomputation.
                DateTime nextDayOnTime = JodaTimeUtil.getDateTime().withTime(0, 0, 0, 0).plusDays
                        (1);
                Intent alarmDayPassedMsgIntent = new Intent(mApplication,
                        AlarmDayPassedReceiver.class);
                PendingIntent nextPIntent = PendingIntent.getBroadcast(mApplication, 0,
                        alarmDayPassedMsgIntent, PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_ONE_SHOT);
                AlarmManagerHelp.setAlarm(mCompatAlarmManager, nextDayOnTime.getMillis(), nextPIntent);
                AlarmUtil.notifyAlarmServiceExit(mApplication);
            }

        } else if (msg.what == R.id.ndacs_id_exit) {
            // Closes the helper that getHelper kept open; any close failure is ignored.
            if (mDatabaseHelper != null && mDatabaseHelper.isOpen()) {
                try {
                    mDatabaseHelper.close();
                } catch (Exception e) {
                    //no-log
                }
            }

        } else {
            super.handleMessage(msg);
        }
    }


    /**
     * 查询数据库获取今天启用的闹钟中时间最近的那些闹钟
     *
     * @return 最近的闹钟列表；今天没有启用的闹钟时返回null
     */
    @Nullable
    private ArrayList<Alarm> getEarliestAlarm(long uid) {
        // Returns null when no alarm is enabled for today, and an empty list when all of today's
        // alarms are at or before now; handleMessage treats both as no alarm today.
        List<Alarm> todayEnableAlarms = getTodayEnabledAlarmsFromDB(uid);
        if (todayEnableAlarms == null || todayEnableAlarms.isEmpty()) {
            return null;
        }
        // return value
        ArrayList<Alarm> earliestAlarmList = new ArrayList<>();
        // Sorts by local time, earliest first, so the first alarm after now is the next one due
        // and alarms with equal times sit together.
        Collections.sort(todayEnableAlarms, new Comparator<Alarm>() {
            @Override
            public int compare(Alarm lhs, Alarm rhs) {
                if (lhs.getLocalTime().isEqual(rhs.getLocalTime())) {
                    return 0;
                }
                return lhs.getLocalTime().isBefore(rhs.getLocalTime()) ? -1 : 1;
            }
        });

        int index = -1;
        LocalTime now = JodaTimeUtil.getLocalTime();
        for (int i = 0; i < todayEnableAlarms.size(); i++) {
            Alarm alarm = todayEnableAlarms.get(i);
            LocalTime localTime = alarm.getLocalTime();
            // An alarm at exactly 00:00 is compared as 00:00:05, so a recomputation at 00:00:02
            // just after midnight still counts it as upcoming rather than passed.
            if (localTime.getHourOfDay() == 0 && localTime.getMinuteOfHour() == 0) {
                localTime = localTime.plusSeconds(5);
            }
            if (localTime.isAfter(now)) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            Alarm earliestAlarm = todayEnableAlarms.get(index);
            // 可能会有两个以上的闹钟，都是相同的最新时间，那么就全部返回
            for (int j = index; j < todayEnableAlarms.size(); j++) {
                Alarm alarm = todayEnableAlarms.get(j);
                // The scan stops at the first different time, which is enough because the list is
                // sorted.
                if (alarm.getLocalTime().isEqual(earliestAlarm.getLocalTime())) {
                    earliestAlarmList.add(alarm);
                } else {
                    break;
                }
            }
        }

        Log.i(TAG, "getEarliestAlarm() returned size=[" + earliestAlarmList.size() + "]");
        if (!earliestAlarmList.isEmpty()) {
            LocalTime firstAlarmTime = earliestAlarmList.get(0).getLocalTime();
            String strFirstAlarmTime = firstAlarmTime.toString("HH:mm");
            Log.i(TAG, "getEarliestAlarm: earliestTime=[" + strFirstAlarmTime + "]");
        }
        return earliestAlarmList;
    }


    @Nullable
    private List<Alarm> getTodayEnabledAlarmsFromDB(long uid) {
        List<Alarm> todayEnableAlarms;
        try {
            QueryBuilder<Alarm, String> queryBuilder = getHelper().getAlarmDao().queryBuilder();
            // The query filters by user and enabled flag in SQL; the day-of-week check runs in
            // memory on the results.
            queryBuilder.where().eq("_uid", uid).and().eq("_enable", true);
            List<Alarm> queryList = queryBuilder.query();
            todayEnableAlarms = new ArrayList<>();
            int todayWeekDay = JodaTimeUtil.getDayOfWeek();
            for (Alarm alarm : queryList) {
                if (alarm.isEnableDayOfWeek(todayWeekDay)) {
                    todayEnableAlarms.add(alarm);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A query failure yields null, which getEarliestAlarm treats the same as no alarms
            // today.
            todayEnableAlarms = null;
        }

        return todayEnableAlarms;
    }


    /**
     * Synchronized so that the lazy initialization creates the helper at most once.
     */
    private synchronized DatabaseHelper getHelper() {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = DatabaseHelper.getHelper(mApplication);
        }
        return mDatabaseHelper;
    }
}
