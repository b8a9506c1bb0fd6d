/*
 * Hosts the alarm scheduler as a sticky started service. It owns a background HandlerThread that
 * drives AlarmHandler, and a dynamically registered receiver for the alarm-change and exit
 * actions. Each start command and each alarm-change broadcast posts an alarm-change message
 * carrying the current user id, and an exit broadcast stops the service.
 */
package com.nd.sdp.android.alarmclock.sdk.job_schedule;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;

public class AlarmService extends Service {

    private static final String TAG = "AlarmService";
    private HandlerThread mHandlerThread;
    private AlarmHandler mAlarmHandler;
    private AlarmServiceReceiver mAlarmServiceReceiver;
    /**
     * Kept across start commands and sent with every schedule request; it starts at 0.
     */
    private long mCurrentUserId;

    @Override
    public void onCreate() {
        mHandlerThread = new HandlerThread("AlarmServiceThread", Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mAlarmHandler = new AlarmHandler(mHandlerThread.getLooper(), getApplication());
        mAlarmServiceReceiver = new AlarmServiceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(String.valueOf(R.id.ndacs_id_alarm_change));
        intentFilter.addAction(String.valueOf(R.id.ndacs_id_exit));
        registerReceiver(mAlarmServiceReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A uid of -1 keeps the previous user, while a missing extra reads as 0 and replaces it.
        // Example: a start with uid 42 followed by one with uid -1 leaves 42 as the user.
        if (intent != null && intent.getLongExtra("uid", 0) != -1) {
            mCurrentUserId = intent.getLongExtra("uid", 0);
        }
        runAlarmSchedule();
        // START_STICKY lets the system restart the service with a null intent, which leaves
        // mCurrentUserId unchanged and still reschedules.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        try {
            // Quitting the looper drops any pending schedule messages, and the receiver registered
            // in onCreate is unregistered here.
            mHandlerThread.quit();
            unregisterReceiver(mAlarmServiceReceiver);
            stopSelf();
            Log.i(TAG, "onDestroy() success");
        } catch (Exception e) {
            //no-log
        }
    }


    private void runAlarmSchedule() {
        Message msg = mAlarmHandler.obtainMessage(R.id.ndacs_id_alarm_change);
        // Autoboxed to Long, which AlarmHandler checks for with instanceof.
        msg.obj = mCurrentUserId;
        mAlarmHandler.sendMessage(msg);
    }


    private final class AlarmServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (String.valueOf(R.id.ndacs_id_exit).equals(intent.getAction())) {
                stopSelf();

            } else if (String.valueOf(R.id.ndacs_id_alarm_change).equals(intent.getAction())) {
                runAlarmSchedule();
            }
        }
    }
}
