/*
 * Presents workload applications: it loads finished custom tasks from the local store for a
 * filter, and it submits or withdraws a workload apply for one task instance over HTTP, reporting
 * each result to the view. Every request first shows a loading or pending indicator on the view
 * and clears it when a result or error arrives. All subscriptions go into the inherited composite
 * subscription, so they end together with the presenter. The two HTTP calls are blocking calls
 * wrapped in Observables. They run on the io scheduler and are observed on the Android main
 * thread, so view callbacks happen on the UI thread.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IWorkloadApplyPresenter;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkloadApplyPresenterImpl extends BasePresenterImpl implements IWorkloadApplyPresenter {
    private static final String TAG = "WorkloadApplyImpl";
    /**
     * View that receives loading state, task lists and apply results; it is set once in the
     * constructor and used from every callback.
     */
    public IView mView;

    public WorkloadApplyPresenterImpl(IView mView) {
        this.mView = mView;
    }


    @Override
    public void getTaskData(String groupId, String priorityLevelId, long startTime, long endTime) {
        // The indicator is turned off in whichever of onNext, onError or onCompleted fires, so
        // loading(false) can be called more than once for one query.
        mView.loading(true);
        // No scheduler is applied here, so the thread that callbacks run on depends on the
        // observable returned by DbDataStore.
        mCompositeSubscription.add(DbDataStore.getInstance().getFinishCustomTasksByFilter(groupId, priorityLevelId, startTime, endTime)
                .subscribe(new Subscriber<List<DailyTask>>() {
                    @Override
                    public void onCompleted() {
                        mView.loading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only clear the indicator; the view gets no task list and no
                        // message.
                        mView.loading(false);
                    }

                    @Override
                    public void onNext(List<DailyTask> dailyTasks) {
                        mView.loading(false);
                        // The list is passed on as delivered, including when it is empty.
                        mView.gotTaskData(dailyTasks);
                    }
                }));
    }

    @Override
    public void postWorkloadApply(final String taskInstanceId) {
        mView.pending(R.string.transaction_workload_applying, true);
        // Wraps the blocking HTTP call so that it runs off the main thread; success is signalled
        // by a single true value.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    TransactionHttpCom.postWorkloadApply(taskInstanceId);
                    subscriber.onNext(true);
                } catch (ResourceException exp) {
                    Log.e(TAG, "postWorkloadApply: " + exp);
                    subscriber.onError(exp);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.pending(R.string.transaction_workload_applying, false);
                        Log.d(TAG, "postWorkloadApply: " + e);
                        // The apply-failed string resource is passed along with the exception to
                        // build the toast text.
                        String errorMsg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_workload_apply_failed);
                        mView.toast(errorMsg);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.pending(R.string.transaction_workload_applying, false);
                        mView.workloadApplySuccess();
                    }
                });
        // Keeping the subscription in the composite means it is unsubscribed along with the
        // presenter's other requests.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cancelWorkloadApply(final String taskInstanceId) {
        mView.pending(R.string.transaction_workload_apply_canceling, true);
        // Follows the same pattern as postWorkloadApply, but it issues a delete for the task
        // instance and shows the canceling strings while pending and on failure.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    TransactionHttpCom.deleteWorkloadApply(taskInstanceId);
                    subscriber.onNext(true);
                } catch (ResourceException exp) {
                    Log.e(TAG, "cancelWorkloadApply: " + exp);
                    subscriber.onError(exp);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.pending(R.string.transaction_workload_apply_canceling, false);
                        Log.d(TAG, "cancelWorkloadApply: " + e);
                        String errorMsg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_workload_apply_cancel_failed);
                        mView.toast(errorMsg);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.pending(R.string.transaction_workload_applying, false);
                        mView.workloadCancelSuccess();
                    }
                });
        // Tracked like the apply request so that it is released with the presenter.
        mCompositeSubscription.add(subscription);
    }
}
