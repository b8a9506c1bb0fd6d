/*
 * Stand-in for the remind SDK (outside code): listener of alarm changes.
 */
package com.nd.android.im.remind.appFactory.event;

public interface IAlarmChangeListener {
    void onAlarmChanged(String alarmID, DispatchAlarmChanged changed);
}
