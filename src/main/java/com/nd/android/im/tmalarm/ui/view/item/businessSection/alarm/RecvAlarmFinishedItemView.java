/*
 * Binds an IRecvFinishedAlarm row. After the shared content and time, it looks up the sender's
 * name through setNameForCreator and greys all three text lines.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接收已结束
 */
public class RecvAlarmFinishedItemView extends AlarmBaseSectionItemView<IRecvFinishedAlarm> {
    public RecvAlarmFinishedItemView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(IRecvFinishedAlarm data) {
        super.setData(data);
        setNameForCreator(data);
        setLayoutGrey();
    }
}
