/*
 * Stand-in for the remind SDK (outside code): alarms the current user received.
 */
package com.nd.android.im.remind.sdk.domainModel.alarmList;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;

import java.util.List;

import rx.Observable;

public interface IReceivedAlarmList {
    Observable<List<IRecvRunningAlarm>> getRunning();

    Observable<List<IRecvFinishedAlarm>> getFinished();

    Observable<IRecvRunningAlarm> getRunningByID(String alarmID);

    Observable<IRecvFinishedAlarm> getFinishByID(String alarmID);
}
