/*
 * Stand-in for the remind SDK (outside code): one remind business (alarm kind).
 */
package com.nd.android.im.remind.sdk.domainModel;

import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

public interface IAlarmBusiness {
    String getBizCode();

    String getBizName();

    IViewProvider getViewProvider();

    IReceivedAlarmList getReceivedAlarmList();

    ICreatedAlarmList getCreatedAlarmList();
}
