/*
 * Fetches one reminder request by its ID from a request list and passes it to the view. A pending
 * indicator is shown, and the lookup is subscribed on the IO scheduler and observed on the main
 * thread. The view then receives either the loaded request, or a failure callback and a toast. The
 * subscription joins the inherited mCompositeSubscription, and each view call is skipped when
 * mView is null.
 */
package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequestList;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmUnProcessDetailPresenter;
import com.nd.app.factory.ap1538287635133.R;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TMAlarmUnProcessDetailPresenter extends BasePresenter<ITMAlarmUnProcessDetailPresenter.IView> implements ITMAlarmUnProcessDetailPresenter {

    public TMAlarmUnProcessDetailPresenter(IView view) {
        super(view);
    }

    @Override
    public void getUnProcess(IRemindRequestList iRequestList, String requestId) {
        if (mView != null) {
            mView.showPending(R.string.alarm_loading);
        }
        Observable<IRemindRequest> observable = iRequestList.getRequestByID(requestId);
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IRemindRequest>() {
                    // Nothing is done here; only onNext and onError dismiss the pending indicator.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView != null) {
                            // The indicator is dismissed before the failure callback and the
                            // toast, the same order that onNext uses.
                            mView.dismissPending();
                            mView.loadUnProcessFailed();
                            mView.toast(e, R.string.alarm_loading_failed);
                        }
                    }

                    @Override
                    public void onNext(IRemindRequest iRemindRequest) {
                        if (mView != null) {
                            mView.dismissPending();
                            mView.loadUnProcessSuccess(iRemindRequest);
                        }
                    }
                })
        );
    }
}
