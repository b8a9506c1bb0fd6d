/*
 * Submits the termination of a daily task, with a mode and a reason, and reports the outcome to a
 * view. submit subscribes to the Observable from TransactionHttpCom.deleteTermination and treats
 * an emitted code of "OK" as success and any other code as failure. The subscription is kept in
 * the inherited mCompositeSubscription.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskTerminationPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;
import rx.Subscription;

/**
 * 终止互动
 */
public class TaskTerminationPresenterImpl extends BasePresenterImpl implements ITaskTerminationPresenter {

    private ITaskTerminationPresenter.IView mView;

    public TaskTerminationPresenterImpl(ITaskTerminationPresenter.IView view) {
        mView = view;
    }

    @Override
    public void submit(DailyTask task, String mode, String reason) {
        mView.loading(true);
        // No schedulers are set here, so the callbacks run on the thread the returned Observable
        // emits on.
        Subscription subscription = TransactionHttpCom.deleteTermination(task, mode, reason).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                // Only a ResourceException with a non-empty extra message produces a toast. Other
                // errors just end the loading state, and result is not called.
                if (e instanceof ResourceException) {
                    ResourceException resourceException = (ResourceException) e;
                    if (resourceException.getExtraErrorInfo() != null && !TextUtils.isEmpty(resourceException.getExtraErrorInfo().getMessage())) {
                        mView.toast(resourceException.getExtraErrorInfo().getMessage());
                    }
                }
            }

            @Override
            public void onNext(String code) {
                mView.loading(false);
                // The match is exact and case-sensitive, so "ok" counts as failure and calls
                // result(false).
                if (code.equals("OK")) {
                    mView.toast(R.string.transaction_termination_success);
                    mView.result(true);
                } else {
                    mView.toast(R.string.transaction_termination_error);
                    mView.result(false);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cancel() {

    }
}
