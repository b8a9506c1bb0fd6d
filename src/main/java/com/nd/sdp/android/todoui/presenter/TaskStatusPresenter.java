/*
 * Toggles a task's state for a detail view. loadInfo flips the current user's progress between
 * complete and zero, and refresh flips a created task's status between finished and unfinished.
 * Both read the task from the view, run the SDK update on the io scheduler and report on the main
 * thread. They share one loading flag, so only one change is in flight at a time. release cancels
 * both subscriptions and drops the view.
 */
package com.nd.sdp.android.todoui.presenter;

import android.support.annotation.NonNull;

import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todoui.contract.TaskInfoContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Task status presenter.
 */
public class TaskStatusPresenter implements TaskInfoContract {
    private TaskInfoContract.View2 view;
    private Subscription modifySubscription;
    private Subscription statusSubscription;

    private boolean loading = false;

    /**
     * Instantiates a new Task status presenter.
     *
     * @param view the view
     */
    public TaskStatusPresenter(@NonNull View2 view) {
        this.view = view;
    }

    @Override
    public void loadInfo() {
        if (!loading) {
            loading = true;
            // hideLoading is called when the request starts, and handleTask calls showLoading when
            // it succeeds.
            view.hideLoading();
            TDLTask task = view.getTask();

            // The progress toggles: exactly 1.0 becomes 0, and any other value, for example 0.4,
            // becomes 1.0.
            double progress = 1.0;
            if (task.getMyProgress() == 1.0) {
                progress = 0;
            }

            modifySubscription = task.getModifyTaskProgressObservable(progress).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TDLTask>() {
                        @Override
                        public void onCompleted() {
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading = false;
                            // A failed progress change is reported through onError, while a failed
                            // status change below uses onLoadError.
                            if (view != null) {
                                view.onFinished();
                                view.onError(e);
                            }
                        }

                        @Override
                        public void onNext(TDLTask task) {
                            handleTask(task);
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        if (!loading) {
            view.hideLoading();
            // Only tasks the user created can change status; for any other task the call returns
            // without setting loading.
            if (view.getTask() instanceof TDLMyCreateTask) {
                TDLMyCreateTask task = (TDLMyCreateTask) view.getTask();
                loading = true;

                int status = TDLTaskStatus.Finished.getValue();
                // Both Finished and FinishedAndRead count as done and switch back to UnFinished;
                // every other status is set to Finished.
                if (task.getStatus() == TDLTaskStatus.Finished.getValue() || task.getStatus() == TDLTaskStatus.FinishedAndRead.getValue()) {
                    status = TDLTaskStatus.UnFinished.getValue();
                }

                statusSubscription = task.getUpdateStatusObservable(status).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TDLTask>() {
                            @Override
                            public void onCompleted() {
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                loading = false;
                                if (view != null) {
                                    view.onFinished();
                                    view.onLoadError(e);
                                }
                            }

                            @Override
                            public void onNext(TDLTask task) {
                                handleStatusUpdated(task);
                            }
                        });
            }
        }
    }

    /**
     * The success handler clears loading itself, so a new toggle is accepted even before
     * onCompleted arrives.
     */
    private void handleTask(TDLTask data) {
        loading = false;

        if (view != null) {
            view.onFinished();
            view.showLoading();
        }
    }

    private void handleStatusUpdated(TDLTask data) {
        loading = false;

        if (view != null) {
            view.onFinished();
            view.onRefresh();
        }
    }

    @Override
    public void release() {
        // Cancelling both updates and then setting the view to null means no callback reaches the
        // view after release.
        if (modifySubscription != null && !modifySubscription.isUnsubscribed()) {
            modifySubscription.unsubscribe();
        }
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }

        view = null;
    }
}
