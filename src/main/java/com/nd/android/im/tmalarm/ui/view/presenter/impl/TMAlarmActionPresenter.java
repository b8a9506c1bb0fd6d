package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmActionPresenter;
import com.nd.app.factory.ap1538287635133.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Runs one alarm action and reports success or failure to the view. */
public class TMAlarmActionPresenter extends BasePresenter<ITMAlarmActionPresenter.IView> implements ITMAlarmActionPresenter {

    public TMAlarmActionPresenter(IView view) {
        super(view);
    }

    private void run(Observable<Boolean> action) {
        if (mView != null) {
            mView.showPending(R.string.alarm_dealing);
        }
        mCompositeSubscription.add(action.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.actionFailed();
                            mView.toast(e, R.string.alarm_dealing_failed);
                        }
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (mView != null) {
                            mView.dismissPending();
                            if (Boolean.TRUE.equals(ok)) {
                                mView.actionSuccess();
                            } else {
                                mView.actionFailed();
                            }
                        }
                    }
                }));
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
