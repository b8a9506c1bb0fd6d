/*
 * Binds an ICreateFinishedAlarm row. After the shared content and time, it looks up the receiver's
 * name through setNameForReminder and greys the content, name and time lines.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 创建已结束
 */
public class CreateAlarmFinishedItemView extends AlarmBaseSectionItemView<ICreateFinishedAlarm> {
    public CreateAlarmFinishedItemView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(ICreateFinishedAlarm data) {
        super.setData(data);
        setNameForReminder(data);
        setLayoutGrey();
    }
}
