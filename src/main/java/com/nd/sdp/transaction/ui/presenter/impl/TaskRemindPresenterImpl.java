/*
 * Sends reminder feedback to the server and mirrors a reminder into the local database, reporting
 * each outcome to a view. submit posts through TransactionHttpCom on an io thread and turns a
 * ResourceException into a plain Throwable that carries a displayable message. On the main thread
 * it then clears loading, shows a toast, and calls submitSuccess or submitFailed with the caller's
 * isComplete flag. updateLocalSqlDate subscribes to the DbOperatorService update. Both
 * subscriptions go into the inherited mCompositeSubscription, which cancel clears.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.db.business.DbOperatorService;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskRemindPresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskRemindPresenterImpl extends BasePresenterImpl implements ITaskRemindPresenter {
    private static final String TAG = "TaskRemindPresenterImpl";
    private IView mView;

    public TaskRemindPresenterImpl(ITaskRemindPresenter.IView view) {
        mView = view;
    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        // Stops the pending submit and local-update subscriptions held in mCompositeSubscription,
        // so their view callbacks no longer fire.
        mCompositeSubscription.clear();
    }

    @Override
    public void submit(final TaskRemind taskRemind, final boolean isComplete) {
        mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<TaskRemind>() {
            @Override
            public void call(Subscriber<? super TaskRemind> subscriber) {
                try {
                    TaskRemind taskRemindRs = TransactionHttpCom.postRemindFeedback(taskRemind);
                    subscriber.onNext(taskRemindRs);
                } catch (ResourceException e) {
                    Log.e(TAG, "submit: ", e);
                    String error;
                    // The server's extra error message is used when present and non-empty;
                    // otherwise the localized save-failed text is used, so onError below has a
                    // message to toast.
                    if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                        error = e.getExtraErrorInfo().getMessage();
                    } else {
                        error = AppFactory.instance().getApplicationContext().getString(R.string.transaction_save_fail_try_again);
                    }
                    // Wrapping the text in a new Throwable drops the ResourceException itself;
                    // only its message reaches the view.
                    subscriber.onError(new Throwable(error));
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskRemind>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        mView.toast(e.getMessage());
                        mView.submitFailed(isComplete);
                    }

                    @Override
                    public void onNext(TaskRemind result) {
                        mView.loading(false);
                        // A null result is handled like a failed save: the same fallback text is
                        // shown, and submitFailed gets the caller's isComplete.
                        if (result == null) {
                            mView.toast(R.string.transaction_save_fail_try_again);
                            mView.submitFailed(isComplete);
                        } else {
                            mView.toast(R.string.transaction_finished);
                            mView.submitSuccess(isComplete, result);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void updateLocalSqlDate(TaskRemind taskRemind, final boolean isComplete) {
        // No schedulers are applied here, so the callbacks run on whatever thread the Observable
        // from updateTaskRemind emits on.
        Subscription subscription = DbOperatorService.getInstance().updateTaskRemind(taskRemind).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.updateLocalFailed();
            }

            @Override
            public void onNext(Boolean o) {
                // The Boolean is not inspected: any emission counts as success and passes
                // isComplete back to the view.
                mView.updateLocalSuccess(isComplete);
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
