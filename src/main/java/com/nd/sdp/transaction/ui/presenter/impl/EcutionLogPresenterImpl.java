/*
 * Loads a task's feedback history for an execution-log view, but only when at least one log entry
 * has one of a fixed set of type codes. Missing input or no matching entry ends at once with
 * loading(false), with no network call. This keeps the view's loading state cleared. Otherwise
 * TransactionHttpCom fetches the history for the id and time, and the result or error goes to the
 * view. cancel drops every pending request through the inherited composite subscription.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.TaskLog;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IExecutionLogPresenter;
import com.nd.sdp.transaction.utils.ExceptionUtils;

import java.util.List;

import rx.Subscriber;

public class EcutionLogPresenterImpl extends BasePresenterImpl implements IExecutionLogPresenter {
    private static final String TAG = EcutionLogPresenterImpl.class.getName();
    private IView mView;

    public EcutionLogPresenterImpl(IView mView) {
        this.mView = mView;
    }

    @Override
    public void getFeedbackHistory(String id, List<TaskLog> logs, String time) {
        // A null log list, or an empty time or id, is treated as nothing to load rather than as an
        // error.
        if (logs == null || TextUtils.isEmpty(time) || TextUtils.isEmpty(id)) {
            mView.loading(false);
            return;
        }
        // Only fetch the history when a log entry refers to submitted feedback.
        boolean needgetFeedBack = false;
        for (int i = 0; i < logs.size(); i++) {
            TaskLog current = logs.get(i);
            int type = current.getType();
            // The scan stops at the first matching entry; one match anywhere in the list is enough
            // to fetch.
            if (type == 4
                    || type == 21
                    || type == 23
                    || type == 25
                    || type == 27
                    || type == 28
                    || type == 29) {
                needgetFeedBack = true;
                break;
            }
        }
        if (!needgetFeedBack) {
            mView.loading(false);
            return;
        }
        mCompositeSubscription.add(TransactionHttpCom.getTransactionFeedbackHistory(id, time).subscribe(new
                Subscriber<FeedbackListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        // On failure the view gets a toast built by ExceptionUtils from the
                        // exception and the get-failure resource. It also gets the raw exception
                        // through setFeedbackHistoryFail.
                        String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_get_fail);
                        mView.toast(msg);
                        mView.setFeedbackHistoryFail(e);
                    }

                    @Override
                    public void onNext(FeedbackListModel message) {
                        mView.loading(false);
                        mView.setFeedbackHistorySuccess(message);
                    }
                }));

    }

    @Override
    public void cancel() {
        // clear() unsubscribes every pending request but leaves the composite usable, so
        // getFeedbackHistory can be called again later.
        mCompositeSubscription.clear();

    }
}
