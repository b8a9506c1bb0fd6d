package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.remind.sdk.domainModel.AlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmDetailPresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;

import rx.Observable;

/** Finds one alarm of a business by its id. */
public class TMAlarmDetailPresenter extends BasePresenter<ITMAlarmDetailPresenter.IView> implements ITMAlarmDetailPresenter {

    public TMAlarmDetailPresenter(IView view) {
        super(view);
    }

    @Override
    public void getAlarm(final IAlarmBusiness business, final String alarmID) {
        // The view may already be gone after destroy().
        if (mView != null) {
            mView.showPending(R.string.alarm_loading);
        }
        // fromCallable delays the search until subscription, so it runs as part of the background
        // work.
        subscribe(Observable.fromCallable(new Callable<BaseAlarm>() {
            @Override
            public BaseAlarm call() {
                // Only an AlarmBusiness can be searched; any other IAlarmBusiness ends in the
                // exception below.
                if (business instanceof AlarmBusiness) {
                    for (BaseAlarm a : ((AlarmBusiness) business).getAlarms()) {
                        // A null alarmID matches nothing; an alarm with a null id throws here,
                        // which also ends in onError.
                        if (a.getAlarmID().equals(alarmID)) {
                            return a;
                        }
                    }
                }
                // Reaches onError, so the view gets loadAlarmFailed and a toast.
                throw new NoSuchElementException("no alarm " + alarmID);
            }
        }), new Answer<BaseAlarm>() {
            @Override
            protected void onResult(IView view, BaseAlarm alarm) {
                view.dismissPending();
                view.loadAlarmSuccess(alarm);
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.dismissPending();
                view.loadAlarmFailed();
                view.toast(e, R.string.alarm_loading_failed);
            }
        });
    }
}
