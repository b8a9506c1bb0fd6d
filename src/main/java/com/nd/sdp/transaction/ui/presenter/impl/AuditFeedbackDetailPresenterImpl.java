/*
 * Submits a workload audit for one task instance and reports the result with a toast. Loading is
 * shown before the request and cleared in onNext or onError. cancel clears the shared subscription
 * set, which unsubscribes pending requests but leaves the set usable for later calls, unlike
 * onDestroy.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.WorkloadAuditRequest;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IAuditFeedbackDetailPresenter;

import rx.Subscriber;
import rx.Subscription;

public class AuditFeedbackDetailPresenterImpl extends BasePresenterImpl implements IAuditFeedbackDetailPresenter {

    private IView mView;

    public AuditFeedbackDetailPresenterImpl(IView view) {
        mView = view;
    }

    @Override
    public void cancel() {
        mCompositeSubscription.clear();
    }

    @Override
    public void postWorkloadAudit(String taskInstanceId, WorkloadAuditRequest data) {

        mView.loading(true);

        Subscription subscription = TransactionHttpCom.postWorkloadAudit(taskInstanceId, data).subscribe(new Subscriber<DailyTaskResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.toast(R.string.transaction_workload_audit_fail);
            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                // Success here needs only a non-null item; the response code is not checked,
                // unlike AuditActivityPresenterImpl.auditTask.
                if (dailyTaskResponse == null || dailyTaskResponse.getItem() == null) {
                    mView.loading(false);
                    mView.toast(R.string.transaction_workload_audit_fail);
                } else {
                    mView.loading(false);
                    mView.toast(R.string.transaction_workload_audit_success);
                }
            }
        });

        mCompositeSubscription.add(subscription);
    }
}
