/*
 * Tells the alarm service that alarms changed, or tells listeners to exit. A change starts
 * AlarmService by class name with a "uid" extra and then sends the alarm-change broadcast; an exit
 * only sends the exit broadcast. Both broadcast actions are the decimal text of resource ids, so
 * receivers must build their filters from the same ids.
 */
package com.nd.sdp.android.alarmclock.sdk.util;

import android.content.Context;
import android.content.Intent;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 闹钟常用操作
 * 启动AlarmService服务并发送闹钟变化/退出广播
 *
 */
public final class AlarmUtil {
    private AlarmUtil() {}

    public static void notifyAlarmServiceAlarmChange(Context ctx) {
        // Sends -1 as the uid, where the Uid variant below sends the current user's id instead.
        startAlarmService(ctx, -1);
        sendAlarmBroadcast(ctx);
    }

    public static void notifyAlarmServiceAlarmChangeUid(Context ctx) {
        startAlarmService(ctx, UCManager.getInstance().getCurrentUserId());
        sendAlarmBroadcast(ctx);
    }

    public static void notifyAlarmServiceExit(Context ctx) {
        Intent intent = new Intent();
        intent.setAction(String.valueOf(R.id.ndacs_id_exit));
        ctx.sendBroadcast(intent);
    }

    private static void startAlarmService(Context ctx, long uid) {
        Intent ii = new Intent();
        ii.setClassName(ctx, "com.nd.sdp.android.alarmclock.sdk.job_schedule.AlarmService");
        ii.putExtra("uid", uid);
        ctx.startService(ii);
    }

    private static void sendAlarmBroadcast(Context ctx) {
        Intent alarmBroadcast = new Intent();
        alarmBroadcast.setAction(String.valueOf(R.id.ndacs_id_alarm_change));
        ctx.sendBroadcast(alarmBroadcast);
    }
}
