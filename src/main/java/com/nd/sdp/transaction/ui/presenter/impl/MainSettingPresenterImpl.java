/*
 * Fetches the global task-reminder setting for a settings screen and reports the outcome to its
 * view. getTaskRemind turns on the loading indicator, subscribes to the HTTP observable and adds
 * the subscription to the inherited composite, so cancel can drop it. Both callbacks turn loading
 * off. A null result or an error reaches the view as a toast followed by getTaskRemindFailed.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IMainSettingPresenter;

import rx.Subscriber;
import rx.Subscription;

public class MainSettingPresenterImpl extends BasePresenterImpl implements IMainSettingPresenter {
    private static final String TAG = MainSettingPresenterImpl.class.getName();
    private IView mView;

    public MainSettingPresenterImpl(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        // clear() unsubscribes any pending request but leaves the composite usable, so
        // getTaskRemind can be called again afterwards.
        mCompositeSubscription.clear();
    }

    @Override
    public void getTaskRemind() {
        mView.loading(true);
        Subscription subscription = TransactionHttpCom.getGlobalRemindFeedback().subscribe(new Subscriber<TaskRemind>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                // The failure toast here uses the exception's message, while the null-result path
                // below uses a fixed string resource.
                mView.toast(e.getMessage());
                mView.getTaskRemindFailed();
            }

            @Override
            public void onNext(TaskRemind result) {
                mView.loading(false);
                // A null item counts as a failure, even though the request itself succeeded.
                if (result == null) {
                    mView.toast(R.string.transaction_get_fail);
                    mView.getTaskRemindFailed();
                } else {
                    mView.getTaskRemindSuccess(result);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
