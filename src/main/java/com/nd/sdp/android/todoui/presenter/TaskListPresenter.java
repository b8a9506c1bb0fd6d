/*
 * Loads pages of tasks for one classification. loadTaskPage subscribes to the classification's
 * seqId-based query on the io scheduler. Results arrive on the main thread in handleTasks, which
 * either replaces the view's list or appends to it. The querying flag drops new page requests
 * while one is in flight unless refresh is set. loadTasks cancels the query and detaches the view.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.contract.TaskListContract;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Task list presenter.
 */
public class TaskListPresenter implements TaskListContract {
    private TaskListContract.View2 view;
    private Subscription querySubscription;
    private TDLTaskClassification classification;
    private boolean querying = false;

    /**
     * Instantiates a new Task list presenter.
     *
     * @param classification the classification
     * @param view the view
     */
    public TaskListPresenter(TDLTaskClassification classification, View2 view) {
        this.classification = classification;
        this.view = view;
    }

    @Override
    public void loadTaskPage(final long seqId, int pageSize, final boolean refresh) {
        // A null classification turns every load into a no-op.
        if (classification != null) {
            // A refresh cancels any in-flight page so its late result cannot append after the
            // fresh list, and it resets the flag so the new query is allowed.
            if (refresh) {
                querying = false;
                if (querySubscription != null && !querySubscription.isUnsubscribed()) {
                    querySubscription.unsubscribe();
                }
            }
            if (!querying) {
                querying = true;

                querySubscription = classification.getTaskBySeqIdObservable(seqId, pageSize).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<TDLTask>>() {
                            @Override
                            public void onCompleted() {
                                querying = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                querying = false;
                                if (view != null) {
                                    // Only a message call reaches the view; the throwable itself
                                    // is not passed on.
                                    view.showMessage("");
                                }
                            }

                            @Override
                            public void onNext(List<TDLTask> myTaskResult) {
                                handleTasks(myTaskResult, seqId, refresh);
                            }
                        });
            }
        }
    }

    private void handleTasks(List<TDLTask> tasks, long seqId, boolean refresh) {
        querying = false;

        if (view != null) {
            // A seqId of 0 is treated like a refresh: loadTaskPage(0, 20, false) replaces the
            // list, while loadTaskPage(57, 20, false) appends to it.
            if (seqId == 0 || refresh) {
                view.showTasks(tasks);
            } else {
                view.appendTasks(tasks);
            }
        }
    }

    @Override
    public void loadTasks() {
        // Works as the teardown call: afterwards the view is gone, and any further result is
        // ignored by the null check in handleTasks.
        if (querySubscription != null && !querySubscription.isUnsubscribed()) {
            querySubscription.unsubscribe();
        }

        view = null;
    }
}
