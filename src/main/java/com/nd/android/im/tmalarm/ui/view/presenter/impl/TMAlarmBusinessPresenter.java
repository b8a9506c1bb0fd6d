package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import android.util.Pair;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmBusinessPresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

/** Loads the running and the finished received alarms together. */
public class TMAlarmBusinessPresenter extends BasePresenter<ITMAlarmBusinessPresenter.IView> implements ITMAlarmBusinessPresenter {

    public TMAlarmBusinessPresenter(IView view) {
        super(view);
    }

    @Override
    public void getRecvListData(IReceivedAlarmList list) {
        // A null list does nothing; the view gets no answer, not even a failure.
        if (list == null) {
            return;
        }
        // zip waits for both sources and pairs their emissions in order. If either errors, the
        // whole load fails and neither list is shown.
        subscribe(Observable.zip(list.getRunning(), list.getFinished(),
                new Func2<List<IRecvRunningAlarm>, List<IRecvFinishedAlarm>, Pair<List<IRecvRunningAlarm>, List<IRecvFinishedAlarm>>>() {
                    @Override
                    public Pair<List<IRecvRunningAlarm>, List<IRecvFinishedAlarm>> call(List<IRecvRunningAlarm> r, List<IRecvFinishedAlarm> f) {
                        return new Pair<>(r, f);
                    }
                }), new Answer<Pair<List<IRecvRunningAlarm>, List<IRecvFinishedAlarm>>>() {
            @Override
            protected void onResult(IView view, Pair<List<IRecvRunningAlarm>, List<IRecvFinishedAlarm>> p) {
                view.loadRecvListDataSuccess(p.first, p.second);
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.loadRecvListDataFailed();
                // Failure also toasts, with alarm_loading_failed as the default text.
                view.toast(e, R.string.alarm_loading_failed);
            }
        });
    }
}
