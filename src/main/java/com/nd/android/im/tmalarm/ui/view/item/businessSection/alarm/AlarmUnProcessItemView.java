/*
 * Binds an IRemindRequest row. The shared content and time come first, then the sender's name is
 * looked up. The time takes the accent colour once the request is expired and the secondary colour
 * otherwise.
 */
package com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm;

import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 接收未处理
 */
public class AlarmUnProcessItemView extends AlarmBaseSectionItemView<IRemindRequest> {
    public AlarmUnProcessItemView(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(IRemindRequest data) {
        super.setData(data);
        setNameForCreator(data);
        setLayoutRed(data.isExpired());
    }
}
