/*
 * Binds an ICreateRunningAlarm row. After the shared content and time, it looks up the receiver's
 * name. The time takes the accent colour when expired and the secondary colour otherwise.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建进行中
 */
public class CreateAlarmProcessingItemView extends AlarmBaseSectionItemView<ICreateRunningAlarm> {
    public CreateAlarmProcessingItemView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(ICreateRunningAlarm data) {
        super.setData(data);
        setNameForReminder(data);
        setLayoutRed(data.isExpired());
    }
}
