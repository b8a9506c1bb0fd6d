/*
 * Drives a task-detail screen: each action turns on the view's loading indicator, runs a network
 * or local-database call as an RxJava subscription, then turns the indicator off and reports
 * success or failure through the view's callbacks. Every subscription goes into
 * mCompositeSubscription, inherited from BasePresenterImpl, so cancel() drops all pending work at
 * once. deleteCustomTask, postWorkloadApply and cancelWorkloadApply wrap blocking HTTP calls in
 * Observable.create, run them on the io scheduler and deliver results on the Android main thread.
 * reminder, query and queryLocal subscribe directly to observables from other classes and add no
 * schedulers here.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailChangePresenter;
import com.nd.sdp.transaction.utils.ExceptionUtils;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackDetailChangePresenterImpl extends BasePresenterImpl implements IFeedbackDetailChangePresenter {
    private static final String TAG = "FeedbackDetailChangePre";

    /**
     * Receives every loading, toast and result callback; set once in the constructor and kept for
     * the presenter's life.
     */
    private IView mView;

    public FeedbackDetailChangePresenterImpl(IFeedbackDetailChangePresenter.IView view) {
        mView = view;
    }

    @Override
    public void cancel() {
        // clear() unsubscribes every pending request but leaves the composite usable, so actions
        // started after cancel() still work; their late callbacks to mView are suppressed.
        mCompositeSubscription.clear();
    }

    @Override
    public void reminder(DailyTask task) {
        mView.loading(true);
        Subscription subscription = TransactionHttpCom.postReminder(task)
                .subscribe(new Subscriber<DailyTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the spinner is hidden; a toast appears only for a
                        // ResourceException whose extra error info has a non-empty message, and
                        // onQueryFail is not called, unlike the null-result path below.
                        mView.loading(false);

                        if (e instanceof ResourceException) {
                            ResourceException exception = (ResourceException) e;
                            if (exception.getExtraErrorInfo() != null
                                    && !TextUtils.isEmpty(exception.getExtraErrorInfo().getMessage())) {
                                FeedbackDetailChangePresenterImpl.this.mView.toast(exception.getExtraErrorInfo().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(DailyTask dailyTask) {
                        // A null task counts as a failed reminder: error toast plus onQueryFail; a
                        // non-null task fires pressSuccess before the success toast.
                        if (dailyTask == null) {
                            mView.loading(false);
                            mView.toast(R.string.transaction_reminder_error);
                            mView.onQueryFail();
                        } else {
                            mView.loading(false);
                            mView.pressSuccess();
                            mView.toast(R.string.transaction_hasten_task_success);
                        }
                    }
                });
        // Registered so cancel() can unsubscribe it if the screen goes away before the response
        // arrives.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void deleteCustomTask(final String id) {
        mView.loading(true);
        // The blocking delete runs inside create so it executes on the io thread chosen below;
        // success is signalled by emitting true only after the call returns without throwing.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try {
                    TransactionHttpCom.deleteCustomTask(id);
                    subscriber.onNext(true);
                } catch (ResourceException e) {
                    Log.e(TAG, "deleteCustomTask: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                // The message comes from ExceptionUtils, which is also given a delete-failed
                // string resource as the fallback for this failure.
                String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_workload_apply_delete_failed);
                mView.toast(msg);

            }

            @Override
            public void onNext(Boolean aVoid) {
                // The emitted Boolean is always true and is ignored; the emission itself means the
                // server accepted the delete.
                mView.loading(false);
                mView.deleteCustomTask();
            }
        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void postWorkloadApply(final String id) {
        mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try {
                    TransactionHttpCom.postWorkloadApply(id);
                    subscriber.onNext(true);
                } catch (ResourceException e) {
                    Log.e(TAG, "postWorkloadApply: ", e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.loading(false);
                String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_workload_apply_failed);
                mView.toast(msg);

            }

            @Override
            public void onNext(Boolean aVoid) {
                mView.loading(false);
                mView.workloadApplySuccess();
            }
        });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void cancelWorkloadApply(final String id) {
        mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                try {
                    TransactionHttpCom.deleteWorkloadApply(id);
                    subscriber.onNext(true);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        // The fallback text here is the cancel-failed string, so each of the three
                        // workload actions shows its own default error.
                        String msg = ExceptionUtils.getExceptionMessage(e, R.string.transaction_workload_apply_cancel_failed);
                        mView.toast(msg);

                    }

                    @Override
                    public void onNext(Boolean aVoid) {
                        mView.loading(false);
                        mView.workloadCancelSuccess();
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    @Override
    public void queryLocal(String taskId, final int type) {
        mView.loading(true);
        mCompositeSubscription.add(DbDataStore.getInstance().getLocalTask(taskId).subscribe(new Subscriber<DailyTask>() {
            @Override
            public void onCompleted() {
                // loading(false) can be called here after onNext has already called it, so the
                // view must tolerate being told twice.
                mView.loading(false);
            }

            @Override
            public void onError(Throwable e) {
                // A database error only hides the spinner; onQueryLocalFail is reached only when a
                // null task is emitted.
                mView.loading(false);
            }

            @Override
            public void onNext(DailyTask dailyTask) {
                mView.loading(false);
                if (dailyTask != null) {
                    mView.onQueryLocalSuccess(dailyTask, type);
                } else {
                    mView.onQueryLocalFail();
                }
            }
        }));
    }

    @Override
    public void query(String taskId, final int type) {
        mView.loading(true);
        Subscription subscription = TransactionHttpCom.getDailyTask(taskId)
                .subscribe(new Subscriber<DailyTask>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error and a null result (below) are handled the same way: same
                        // error toast, then onQueryFail.
                        mView.loading(false);
                        mView.toast(R.string.transaction_feedback_query_error);
                        mView.onQueryFail();
                    }

                    @Override
                    public void onNext(DailyTask dailyTask) {
                        if (dailyTask == null) {
                            mView.loading(false);
                            mView.toast(R.string.transaction_feedback_query_error);
                            mView.onQueryFail();
                        } else {
                            mView.loading(false);
                            mView.onQuerySuccess(dailyTask, type);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }
}
