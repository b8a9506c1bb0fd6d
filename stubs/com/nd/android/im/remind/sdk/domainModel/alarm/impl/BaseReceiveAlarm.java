/*
 * Stand-in for the remind SDK (outside code): a received alarm.
 */
package com.nd.android.im.remind.sdk.domainModel.alarm.impl;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;

import java.util.concurrent.Callable;

import rx.Observable;

/** A received alarm that is still running; its actions change the local state. */
public class BaseReceiveAlarm extends BaseAlarm implements IRecvRunningAlarm {

    public BaseReceiveAlarm() {
    }

    public BaseReceiveAlarm(String alarmID, String bizCode) {
        super(alarmID, bizCode);
    }

    private Observable<Boolean> setState(final String state) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                setStatus(state);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> finish() {
        return setState(AlarmStatus.Finished.getValue());
    }

    @Override
    public Observable<Boolean> remindMeLater(final android.content.Context context, final int seconds) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                setRemindTime(System.currentTimeMillis() + seconds * 1000L);
                com.nd.android.im.remind.ui.factory.AlarmEventFactory.INSTANCE.registerAlarm(context, BaseReceiveAlarm.this);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> finishOriginRemind() {
        return setState(AlarmStatus.Finished.getValue());
    }
}
