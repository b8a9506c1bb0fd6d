/*
 * Binds an IRecvRunningAlarm row. After the shared content and time, it looks up the sender's
 * name. The time takes the accent colour once expired and the secondary colour otherwise.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接收进行中
 */
public class RecvAlarmProcessingItemView extends AlarmBaseSectionItemView<IRecvRunningAlarm> {
    public RecvAlarmProcessingItemView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(IRecvRunningAlarm data) {
        super.setData(data);
        setNameForCreator(data);
        setLayoutRed(data.isExpired());
    }
}
