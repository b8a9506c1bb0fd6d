/*
 * Keeps a session-list view in step with TaskManager. loadSessions() fetches the tasks of a
 * conversation, and a subscription to TaskChangeBus, opened in the constructor, forwards each
 * created, modified or deleted event as it arrives. Both streams are subscribed on the io
 * scheduler and deliver on the main thread. The loading flag blocks overlapping loads until the
 * current one completes or fails. release() cancels both subscriptions and drops the view, and
 * because observeChanges() is private and called only from the constructor, a released presenter
 * no longer receives changes.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.common.TaskChangeEvent;
import com.nd.im.module_tm.sdk.common.TaskChangeType;
import com.nd.im.module_tm.sdk.event.TaskChangeBus;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.ui.contract.SessionListContract;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SessionListPresenter implements SessionListContract {

    /**
     * Opened once by observeChanges() from the constructor and cancelled only by release().
     */
    private Subscription changeSubscription;
    private Subscription loadSubscription;
    /**
     * True from the start of loadSessions until onCompleted or onError sets it back to false.
     */
    private boolean loading = false;
    private View2 view;

    public SessionListPresenter(View2 view) {
        this.view = view;
        observeChanges();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The guard ignores the conversationId. If loadSessions("a") is followed by loadSessions("b")
     * before the first load finishes, only the sessions of "a" are shown.
     */
    public void loadSessions(String conversationId) {
        // a load that is still running is not started again
        if (!loading) {
            loading = true;
            if (view != null) {
                view.showLoading();
            }
            loadSubscription = TaskManager.INSTANCE
                    .getTasks(conversationId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleSessions((List) o);
                        }

                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // Reset after hiding the indicator so a new load can begin; onError
                            // does the same, so either outcome unblocks loadSessions.
                            loading = false;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (view != null) {
                                view.showError(e);
                                view.hideLoading();
                            }
                            loading = false;
                        }

                        public void handleSessions(List<Task> sessions) {
                            if (view != null) {
                                view.showSessions(sessions);
                            }
                        }
                    });
        }
    }

    private void observeChanges() {
        // Skipped when a live change subscription already exists, so repeated calls do not stack
        // subscriptions.
        if (changeSubscription == null || changeSubscription.isUnsubscribed()) {
            changeSubscription = TaskChangeBus.INSTANCE
                    .observeChanges()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleChange((TaskChangeEvent) o);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Errors are swallowed; by the Rx contract the stream then ends and no
                        // further changes arrive.
                        @Override
                        public void onError(Throwable e) {
                        }

                        // Maps the event type to a view callback. CREATED and MODIFIED carry a
                        // Task in getData(), while DELETED carries the session id as a Long,
                        // unboxed for onRemoved. Any other type is ignored.
                        public void handleChange(TaskChangeEvent event) {
                            if (view != null) {
                                TaskChangeType type = event.getType();
                                if (type == TaskChangeType.CREATED) {
                                    view.onCreated((Task) event.getData());
                                } else if (type == TaskChangeType.MODIFIED) {
                                    view.onUpdated((Task) event.getData());
                                } else if (type == TaskChangeType.DELETED) {
                                    view.onRemoved(((Long) event.getData()).longValue());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Cancels the running load and the change feed, then clears the view so callbacks still queued
     * on the main thread skip it.
     */
    public void release() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (changeSubscription != null && !changeSubscription.isUnsubscribed()) {
            changeSubscription.unsubscribe();
        }
        view = null;
    }
}
