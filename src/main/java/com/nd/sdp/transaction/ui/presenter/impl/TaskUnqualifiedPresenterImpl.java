/*
 * Fetches the tasks behind an unqualified statistics entry, filtered by group, date, type and
 * user, and reports them to a view. getStatisticsTaskList wraps the blocking TransactionHttpCom
 * call in an OnSubscribe and hands it to RxUtil.doAsync together with a subscriber. That
 * subscriber clears the loading state and then shows either the response or an error toast. The
 * subscription is kept in the inherited mCompositeSubscription, which cancel clears.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.StatisticsTaskResponse;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskUnqualifiedPresenter;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.sdp.transaction.utils.RxUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 未达标事件详情
 */
public class TaskUnqualifiedPresenterImpl extends BasePresenterImpl implements ITaskUnqualifiedPresenter {
    private static final String TAG = TaskUnqualifiedPresenterImpl.class.getName();
    private ITaskUnqualifiedPresenter.IView mView;

    public TaskUnqualifiedPresenterImpl(ITaskUnqualifiedPresenter.IView view) {
        this.mView = view;
    }

    @Override
    public void getStatisticsTaskList(final String grougId, final String dateStr, final String type, final String userId) {
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<StatisticsTaskResponse>() {

            @Override
            public void call(Subscriber<? super StatisticsTaskResponse> subscriber) {

                // Any exception, not only ResourceException, is caught and sent to onError;
                // onCompleted then runs from finally after either outcome.
                try {
                    StatisticsTaskResponse object = TransactionHttpCom.getStatisticsTaskDetail(grougId, dateStr, type, userId);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    Log.e(TAG, "getStatisticsTaskList: ", e);
                    subscriber.onError(e);
                }finally {
                    subscriber.onCompleted();
                }
            }
        }, new Subscriber<StatisticsTaskResponse>() {
            @Override
            public void onCompleted() {
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                // ExceptionUtils picks the text to show, given the data-error string resource for
                // this request.
                String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_data_error);
                mView.toast(msg);
            }

            @Override
            public void onNext(StatisticsTaskResponse response) {
                // A response without items is treated as a data error even though no exception
                // occurred, so getStatisticsTaskListSuccess receives only responses with a
                // non-null item list.
                if (response == null || response.getItems() == null) {
                  mView.loading(false);
                 mView.toast(R.string.transaction_data_error);
                }else {
                    mView.loading(false);
                    mView.getStatisticsTaskListSuccess(response);
                }
            }
        });
        mCompositeSubscription.add(subscription);

    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        mCompositeSubscription.clear();
    }

}
