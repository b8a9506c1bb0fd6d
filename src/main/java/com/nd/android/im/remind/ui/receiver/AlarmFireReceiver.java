package com.nd.android.im.remind.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.MemoryAlarm;
import com.nd.android.im.remind.sdk.domainModel.local.LocalRemindBusiness;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;

/**
 * Receives the system alarms set for reminds: a local remind goes to its business's onReceived;
 * a remind alarm is queued in AlarmDialogManager and shown.
 */
public class AlarmFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // "biz_code" is the same key as AlarmEventFactory.EXTRA_BIZ_CODE.
        String bizCode = intent.getStringExtra("biz_code");
        Object business = RemindManager.getInstance().getAlarmBusiness(bizCode);
        // Two kinds of broadcast arrive here: a local remind, or an alarm set by
        // AlarmEventFactory. Any other action is ignored.
        if (LocalRemindBusiness.ACTION_LOCAL_REMIND.equals(intent.getAction())) {
            if (business instanceof LocalRemindBusiness) {
                ((LocalRemindBusiness) business).fire(context, intent.getStringExtra("remind_id"));
            }
        } else if (AlarmEventFactory.ACTION_ALARM.equals(intent.getAction())) {
            String alarmID = intent.getStringExtra(AlarmEventFactory.EXTRA_ALARM_ID);
            // With no alarm id, or a business that is not an AlarmBusiness, nothing is shown.
            if (business instanceof AlarmBusiness && alarmID != null) {
                // Only alarms the business still holds are shown. An id it no longer has is
                // dropped quietly.
                for (MemoryAlarm alarm : ((AlarmBusiness) business).getAlarms()) {
                    if (alarmID.equals(alarm.getAlarmID())) {
                        AlarmDialogManager.INSTANCE.addAlarm(alarm);
                        AlarmDialogManager.INSTANCE.show(context);
                        // Only the first alarm with this id is queued and shown.
                        return;
                    }
                }
            }
        }
    }
}
