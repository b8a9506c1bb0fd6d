package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmActionPresenter;
import com.nd.app.factory.ap1538287635133.R;

import rx.Observable;

/** Runs one alarm action and reports success or failure to the view. */
public class TMAlarmActionPresenter extends BasePresenter<ITMAlarmActionPresenter.IView> implements ITMAlarmActionPresenter {

    public TMAlarmActionPresenter(IView view) {
        super(view);
    }

    /**
     * Pending is shown now and dismissed in both answers.
     */
    private void run(Observable<Boolean> action) {
        // The view may already be gone after destroy().
        if (mView != null) {
            mView.showPending(R.string.alarm_dealing);
        }
        subscribe(action, new Answer<Boolean>() {
            @Override
            protected void onResult(IView view, Boolean ok) {
                view.dismissPending();
                // Boolean.TRUE.equals counts both false and null as failure, without unboxing
                // null.
                if (Boolean.TRUE.equals(ok)) {
                    view.actionSuccess();
                } else {
                    view.actionFailed();
                }
            }

            @Override
            protected void onError(IView view, Throwable e) {
                view.dismissPending();
                view.actionFailed();
                // Toast comes after actionFailed; defaultStrResId is passed for the toast.
                view.toast(e, R.string.alarm_dealing_failed);
            }
        });
    }

    @Override
    public void complete(IRecvRunningAlarm alarm) {
        run(alarm.finish());
    }

    @Override
    public void delete(IRecvFinishedAlarm alarm) {
        run(alarm.delete());
    }

    @Override
    public void delete(ICreateFinishedAlarm alarm) {
        run(alarm.delete());
    }

    @Override
    public void recall(ICreateRunningAlarm alarm) {
        run(alarm.recall());
    }

    @Override
    public void accept(IRemindRequest request) {
        run(request.accept());
    }

    @Override
    public void refuse(IRemindRequest request) {
        run(request.refuse());
    }
}
