/*
 * Stand-in for the remind SDK (outside code): an alarm held in memory.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.appFactory.event.AlarmDispatchFactory;
import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.appFactory.event.DispatchAlarmChanged;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;

import java.util.concurrent.Callable;

import rx.Observable;

/** An alarm kept in a business's in-memory store; its actions change its state there. */
public class MemoryAlarm extends BaseReceiveAlarm
        implements ICreateRunningAlarm, ICreateFinishedAlarm, IRecvFinishedAlarm,
        com.nd.android.im.remind.sdk.domainModel.alarm.ICreateAlarm {

    public MemoryAlarm(String alarmID, String bizCode) {
        super(alarmID, bizCode);
        setStatus(AlarmStatus.Running.getValue());
    }

    private Observable<Boolean> change(final String state, final String action) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sent to the alarm server when one is configured; the local state changes anyway.
                com.nd.android.im.remind.sdk.basicService.dao.http.AlarmHttpDao.postAction(
                        "/alarms/" + getAlarmID() + "/actions/" + action);
                setStatus(state);
                // An alarm passed through an Intent is a copy: change the stored one too.
                Object business = RemindManager.getInstance().getAlarmBusiness(getBizCode());
                if (business instanceof AlarmBusiness) {
                    for (MemoryAlarm stored : ((AlarmBusiness) business).getAlarms()) {
                        if (stored != MemoryAlarm.this && stored.getAlarmID().equals(getAlarmID())) {
                            stored.setStatus(state);
                        }
                    }
                }
                AlarmDispatchFactory.getInstance().dispatch(getAlarmID(), DispatchAlarmChanged.Changed);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> finish() {
        return change(AlarmStatus.Finished.getValue(), "finish");
    }

    @Override
    public Observable<Boolean> finishOriginRemind() {
        return change(AlarmStatus.Finished.getValue(), "finish_remind");
    }

    @Override
    public Observable<Boolean> recall() {
        return change(AlarmStatus.Deleted.getValue(), "recall");
    }

    @Override
    public Observable<Boolean> rollback() {
        return recall();
    }

    @Override
    public Observable<Boolean> delete() {
        return change(AlarmStatus.Deleted.getValue(), "delete");
    }

    public boolean isRunning() {
        return AlarmStatus.Running.getValue().equals(getStatus()) || AlarmStatus.Created.getValue().equals(getStatus());
    }

    public boolean isFinished() {
        return AlarmStatus.Finished.getValue().equals(getStatus());
    }
}
