/*
 * Changes the user's default task end time on the server and reports the result to a
 * DeadlineContract.View2. setDeadline sends one update request on an IO thread and delivers its
 * callbacks on the main thread. The subscription field doubles as an in-flight marker that is
 * cleared when the request completes or fails. The view receives the deadline rebuilt from the
 * returned user, not the value that was asked for.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.params.ModifyConfigParams;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.contract.DeadlineContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeadlinePresenter implements DeadlineContract {

    private DeadlineContract.View2 view;
    private Subscription subscription;

    public DeadlinePresenter(DeadlineContract.View2 view) {
        this.view = view;
    }

    @Override
    public void reset() {

    }

    @Override
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setDeadline(Context context, DeadlineType deadline) {
        // No request is sent when the chosen value already matches the current client's end time,
        // so picking the same option does nothing.
        if (deadline.getConfigValue() == TDLManager.getInstance().getCurrentClient().getEndTime()) {
            return;
        }
        // A non-null subscription means an update is still running, so a second call is dropped
        // instead of starting a parallel request.
        if (subscription != null) {
            return;
        }
        view.showLoading();
        ModifyConfigParams params = new ModifyConfigParams();
        params.setEndTime((int) deadline.getConfigValue());
        subscription = TDLManager.getInstance().getCurrentUser().getUpdateUserConfigObservable(params.getArguments())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        subscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        subscription = null;
                        view.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserUpdated((TDLUser) o);
                    }

                    public void handleUserUpdated(TDLUser user) {
                        // With a null user the view gets no onDeadlineUpdated, but onCompleted
                        // still hides loading.
                        if (user != null) {
                            view.onDeadlineUpdated(DeadlineType.fromConfigValue(user.getEndTime()));
                        }
                    }
                });
    }
}
