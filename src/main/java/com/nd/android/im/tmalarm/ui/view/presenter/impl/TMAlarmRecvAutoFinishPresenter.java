/*
 * Finishes a received running alarm and then reloads it as a finished alarm for the view. After a
 * pending indicator is shown, the alarm's finish() observable is chained with flatMap into a
 * lookup by the same alarm ID in the received-alarm list. The chain is subscribed on the IO
 * scheduler and observed on the main thread. On success the view gets the finished alarm; a
 * failure in either step reports the failure and shows a toast.
 */
package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmRecvAutoFinishPresenter;
import com.nd.app.factory.ap1538287635133.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TMAlarmRecvAutoFinishPresenter extends BasePresenter<ITMAlarmRecvAutoFinishPresenter.IView> implements ITMAlarmRecvAutoFinishPresenter {
    public TMAlarmRecvAutoFinishPresenter(IView view) {
        super(view);
    }

    @Override
    public void autoFinish(final IReceivedAlarmList receivedAlarmList, final IRecvRunningAlarm recvRunningAlarm) {
        if (mView != null) {
            mView.showPending(R.string.alarm_dealing);
        }
        mCompositeSubscription.add(recvRunningAlarm.finish()
                .flatMap(new Func1<Boolean, Observable<IRecvFinishedAlarm>>() {
                    @Override
                    public Observable<IRecvFinishedAlarm> call(Boolean aBoolean) {
                        return receivedAlarmList.getFinishByID(recvRunningAlarm.getAlarmID());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IRecvFinishedAlarm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from finish() and from getFinishByID both arrive here, because
                        // flatMap forwards an error from either stage.
                        e.printStackTrace();
                        if (mView != null) {
                            mView.dismissPending();
                            mView.onAutoFinishFailed();
                            mView.toast(e, R.string.alarm_dealing_failed);
                        }
                    }

                    @Override
                    public void onNext(IRecvFinishedAlarm iRecvFinishedAlarm) {
                        if (mView != null) {
                            mView.dismissPending();
                            // This runs once for each alarm that getFinishByID emits, and each
                            // time it dismisses the pending indicator.
                            mView.onAutoFinishSuccess(iRecvFinishedAlarm);
                        }
                    }
                })
        );
    }
}
