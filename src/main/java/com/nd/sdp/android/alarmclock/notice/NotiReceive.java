/*
 * Receives a broadcast carrying a NotiParam under KEY_NOTI_PARAM and routes it. While the app is
 * in the foreground, it opens the notice activity with the same extra; otherwise it posts a
 * status-bar notification through NotiUtil. A broadcast without the extra is logged and ignored.
 */
package com.nd.sdp.android.alarmclock.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.ent.AppInForeground;

public class NotiReceive extends BroadcastReceiver {
    public static final String KEY_NOTI_PARAM = "noti_param";
    private static final String TAG = "NotiReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        final NotiParam notiParam = intent.getParcelableExtra(KEY_NOTI_PARAM);
        Log.d(TAG, "onReceive() notiParam=[" + notiParam + "]");
        if (notiParam != null) {
            //根据应用所处的状况：1.如果在前台运行，显示通知activity；2.否则显示到通知栏
            boolean isAppForeground = AppInForeground.instance().isAppForeground();
            if (isAppForeground) {
                Intent starter = new Intent();
                starter.setClassName(context, "com.nd.sdp.android.alarmclock.component.noti.NotiActivity");
                starter.putExtra(KEY_NOTI_PARAM, notiParam);
                // A receiver's context is not an activity, so starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(starter);
            } else {
                NotiUtil.showStatusBarNoti(context, notiParam);
            }
        }
    }
}
