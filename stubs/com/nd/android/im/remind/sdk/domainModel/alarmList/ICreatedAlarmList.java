/*
 * Stand-in for the remind SDK (outside code): alarms the current user created.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;

import java.util.List;

import rx.Observable;

public interface ICreatedAlarmList {
    Observable<List<ICreateRunningAlarm>> getRunning();

    Observable<List<ICreateFinishedAlarm>> getFinished();

    Observable<ICreateAlarm> get(String alarmID);

    /** Drops what the list keeps in memory for the screens. */
    void clear();
}
