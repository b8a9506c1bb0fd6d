/*
 * Drives sync and client switching for a view. Each run subscribes to an SDK observable on the io
 * scheduler and receives integer progress flags on the main thread, where handleSyncProgress turns
 * them into view calls. A separate subscription, opened in the constructor, listens for any task
 * change and refreshes tab counts. The syncing flag keeps startSync and switchClient from starting
 * while a sync is active. release drops all three subscriptions and the view.
 */
package com.nd.sdp.android.todoui.presenter;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLSyncTaskProgressFlag;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.taskData.TDLPublishManager;
import com.nd.sdp.android.todoui.contract.SyncContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sync presenter.
 */
public class SyncPresenter implements SyncContract {
    private SyncContract.View2 view;
    private Subscription syncSubscription;
    private Subscription switchSubscription;
    private Subscription taskChangeSubscription;

    /**
     * Set by startSync and cleared when its stream completes or errors, or when any progress value
     * arrives, because handleSyncProgress also clears it.
     */
    private boolean syncing = false;

    /**
     * Instantiates a new Sync presenter.
     *
     * @param view the view
     */
    public SyncPresenter(View2 view) {
        this.view = view;

        subscribeTaskChanges();
    }

    @Override
    public void startSync() {
        // A second call while a sync is active is ignored instead of starting a parallel run.
        if (!syncing) {
            syncing = true;
            syncSubscription = TDLManager.getInstance().getSyncTaskObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {

                        @Override
                        public void onCompleted() {
                            syncing = false;
                            if (view != null) {
                                view.hideLoading();
                                view.resumePages();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            syncing = false;
                            if (view != null) {
                                view.hideLoading();
                                view.resumePages();
                                view.showError(e);
                                // On failure the view is still driven through the Finished branch,
                                // so pages pause, tab counts update and loading is hidden.
                                handleSyncProgress(TDLSyncTaskProgressFlag.Finished.getValue());
                            }

                        }

                        @Override
                        public void onNext(Integer integer) {
                            handleSyncProgress(integer);
                        }
                    });
        }
    }

    @Override
    public void switchClient(long clientId) {

        // A switch is refused while startSync's run is active; it shows its own switching state
        // instead of the syncing state.
        if (!syncing) {
            view.showSwitching();
            switchSubscription = TDLManager.getInstance().getSwitchClientObservable(clientId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {

                        @Override
                        public void onCompleted() {
                            syncing = false;
                            if (view != null) {
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            syncing = false;
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e);
                                // After showing the failure, the view still refreshes as if the
                                // run had finished.
                                handleSyncProgress(TDLSyncTaskProgressFlag.Finished.getValue());
                            }
                        }

                        @Override
                        public void onNext(Integer integer) {
                            handleSyncProgress(integer);
                        }
                    });
        }
    }

    /**
     * Each raw integer is mapped through TDLSyncTaskProgressFlag.getType. NoData and HasData only
     * show the syncing state, while Finished also pauses pages, recounts tabs and hides loading;
     * any other value only clears the flag. The view is called directly here, so the subscriptions
     * must be dropped in release before the view is set to null.
     */
    private void handleSyncProgress(Integer value) {
        syncing = false;
        TDLSyncTaskProgressFlag progress = TDLSyncTaskProgressFlag.getType(value);
        if (progress == TDLSyncTaskProgressFlag.NoData) {
            view.showSyncing();
        } else if (progress == TDLSyncTaskProgressFlag.HasData) {
            view.showSyncing();
        } else if (TDLSyncTaskProgressFlag.getType(value) == TDLSyncTaskProgressFlag.Finished) {
            view.showSyncing();

            view.pausePages();
            view.updateTabCounts();
            view.hideLoading();
        }
    }

    /**
     * Subscribe all task changes.
     */
    private void subscribeTaskChanges() {
        // Called only from the constructor, where the field is still null, so each presenter opens
        // this subscription exactly once.
        if (taskChangeSubscription == null || !taskChangeSubscription.isUnsubscribed()) {
            taskChangeSubscription = TDLPublishManager.getInstance().getTaskChangeObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TDLTaskChanged>() {
                        @Override
                        public void onCompleted() {

                        }

                        // An error ends the task-change stream with no view update.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TDLTaskChanged tdlTaskChanged) {
                            handleTaskChanged(tdlTaskChanged);
                        }
                    });
        }
    }

    /**
     * The change payload is not inspected; any change triggers the same page pause and tab count
     * refresh.
     */
    private void handleTaskChanged(TDLTaskChanged taskChanged) {
        view.pausePages();
        view.updateTabCounts();
    }

    @Override
    public void release() {
        // Each subscription is unsubscribed only if it exists and is still active; clearing the
        // view afterwards makes the null-guarded callbacks do nothing.
        if (syncSubscription != null && !syncSubscription.isUnsubscribed()) {
            syncSubscription.unsubscribe();
        }
        if (switchSubscription != null && !switchSubscription.isUnsubscribed()) {
            switchSubscription.unsubscribe();
        }
        if (taskChangeSubscription != null && !taskChangeSubscription.isUnsubscribed()) {
            taskChangeSubscription.unsubscribe();
        }

        view = null;
    }
}
