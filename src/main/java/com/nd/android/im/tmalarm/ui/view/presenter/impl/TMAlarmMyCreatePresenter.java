/*
 * Loads the alarms the user created, both running and finished, and hands the two lists to the
 * view together. A pending indicator is shown first. The two list observables from the
 * created-alarm list are then zipped, so the view gets a result only after each list has emitted.
 * The work is subscribed on the IO scheduler and the results arrive on the Android main thread.
 * The subscription is kept in the inherited mCompositeSubscription, and every view call is skipped
 * when mView is null.
 */
package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import android.util.Pair;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmMyCreatePresenter;
import com.nd.app.factory.ap1538287635133.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class TMAlarmMyCreatePresenter extends BasePresenter<ITMAlarmMyCreatePresenter.IView> implements ITMAlarmMyCreatePresenter {

    public TMAlarmMyCreatePresenter(IView view) {
        super(view);
    }

    @Override
    public void getCreateListData(ICreatedAlarmList iCreateList) {
        if (mView != null) {
            mView.showPending(R.string.alarm_loading);
        }
        final Observable<List<ICreateRunningAlarm>> getRunningList = iCreateList.getRunning();
        final Observable<List<ICreateFinishedAlarm>> getFinishList = iCreateList.getFinished();

        // Zip pairs the first emission of each source, and an error from either source goes
        // straight to onError, so one failing list fails the whole load.
        Observable<Pair<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>>> observable =
                Observable.zip(getRunningList, getFinishList, new Func2<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>, Pair<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>>>() {
                    @Override
                    public Pair<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>> call(List<ICreateRunningAlarm> iCreateRunningAlarms, List<ICreateFinishedAlarm> iCreateFinishedAlarms) {
                        return new Pair<>(iCreateRunningAlarms, iCreateFinishedAlarms);
                    }
                });
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>>>() {
                    // Nothing is done here; the pending indicator is dismissed only in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The pending indicator is dismissed before the failure callback and the
                        // toast, which receives both the error and the loading-failed string.
                        if (mView != null) {
                            mView.dismissPending();
                            mView.loadCreateListDataFailed();
                            mView.toast(e, R.string.alarm_loading_failed);
                        }
                    }

                    @Override
                    public void onNext(Pair<List<ICreateRunningAlarm>, List<ICreateFinishedAlarm>> listListPair) {
                        if (mView != null) {
                            mView.dismissPending();
                            // The pair's first value is the running list and its second the
                            // finished list, in the order the zip function builds them.
                            mView.loadCreateListDataSuccess(listListPair.first, listListPair.second);
                        }
                    }
                })
        );
    }
}
