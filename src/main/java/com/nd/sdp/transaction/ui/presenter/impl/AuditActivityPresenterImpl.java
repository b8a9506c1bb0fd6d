/*
 * Drives an audit screen: it fetches the checker members of a group and submits an audit, toggling
 * the view's loading state and showing a toast for the outcome. Both requests are added to the
 * mCompositeSubscription inherited from BasePresenterImpl, so onDestroy cancels them if they are
 * still running. getGroupData shows loading before subscribing, while auditTask turns it on in the
 * subscriber's onStart.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.AuditModel;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IAuditActivityPresenter;

import rx.Subscriber;
import rx.Subscription;

public class AuditActivityPresenterImpl extends BasePresenterImpl implements IAuditActivityPresenter {

    private IView mView;

    public AuditActivityPresenterImpl(IView view) {
        mView = view;
    }

    @Override
    public void getGroupData(String groupId) {
        // Loading is switched on before the request starts; onNext and onError each switch it off,
        // and onCompleted leaves it alone.
        mView.loading(true);
        Subscription subscription = TransactionHttpCom.getGroups(groupId).subscribe(new Subscriber<Group>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.toast(R.string.transaction_get_checkers_error);
            }

            @Override
            public void onNext(Group group) {
                mView.loading(false);
                // A null group counts as a failure and gets the same toast as a network error.
                if (group == null) {
                    mView.toast(R.string.transaction_get_checkers_error);
                } else {
                    mView.bindMemberData(group.getChecker());
                }
            }
        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void auditTask(AuditModel audit) {
        Subscription subscription = TransactionHttpCom.putTaskAudit(audit).subscribe(new Subscriber<DailyTaskResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.loading(true);
            }

            @Override
            public void onCompleted() {
                // Loading is cleared here as well, so it is turned off again after onNext has
                // already done so.
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                mView.toast(R.string.transaction_workload_audit_fail);
            }

            @Override
            public void onNext(DailyTaskResponse dailyTaskResponse) {
                // A response without an item is treated as a failure before its code is looked at.
                if (dailyTaskResponse == null || dailyTaskResponse.getItem() == null) {
                    mView.loading(false);
                    mView.toast(R.string.transaction_workload_audit_fail);
                } else {
                    mView.loading(false);
                    // Only the code "OK" counts as success and triggers summitSuccess; any other
                    // code shows the server's message text instead of a fixed string. Calling
                    // equals on the literal also copes with a null code.
                    if ("OK".equals(dailyTaskResponse.getCode())) {
                        mView.toast(R.string.transaction_workload_audit_success);
                        mView.summitSuccess();
                    } else {
                        mView.toast(dailyTaskResponse.getMessage());
                    }
                }
            }
        });

        mCompositeSubscription.add(subscription);
    }
}
