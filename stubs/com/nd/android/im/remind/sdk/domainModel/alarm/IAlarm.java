/*
 * Stand-in for the remind SDK (outside code): an alarm.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm;

import com.nd.android.im.remind.sdk.basicService.IBaseAlarmInfo;

public interface IAlarm extends IBaseAlarmInfo {
    String getRemindID();

    java.util.List<com.nd.android.im.remind.sdk.basicService.data.strategy.BaseRemindStrategy> getStrategies();

    String getRemindType();

    long getUpdateTime();
}
