/*
 * Loads a task by id and accepts it, in two chained requests. It shows loading, switches the SDK
 * client to the current user's uid, and then reads the task from the local database. If the task
 * is found, it calls the task's accept request and shows the task that request emits. Loading
 * stays visible until the accept request completes or fails, and every failure, including a task
 * missing from the database, goes to showError.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todoui.contract.TaskSwitchContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskSwitchPresenter implements TaskSwitchContract {

    private TaskSwitchContract.View2 view;

    public TaskSwitchPresenter(TaskSwitchContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadTask(final Context context, final long taskId) {
        view.showLoading(context);
        // Integers emitted by the client switch are ignored; the next step starts only on
        // completion.
        TDLManager.getInstance().getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // Runs only after the switch completes, so the lookup sees the database as
                        // it stands after switching.
                        TDLTask task = TDLManager.getInstance().getTaskByDb(taskId);
                        if (task != null) {
                            task.getAcceptObservable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onCompleted() {
                                            // By this point onNext has already shown the task;
                                            // hiding loading here keeps the indicator up for the
                                            // whole accept request.
                                            view.hideLoading();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            view.hideLoading();
                                            view.showError(context, e);
                                        }

                                        @Override
                                        public void onNext(Object o) {
                                            onTaskLoaded((TDLTask) o);
                                        }

                                        public void onTaskLoaded(TDLTask task) {
                                            view.showTask(context, task);
                                        }
                                    });
                        } else {
                            view.hideLoading();
                            view.showError(context, new TodoException(TDLExceptionCode.TaskNotExist, "task not exist " + taskId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(context, e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onClientSwitched((Integer) o);
                    }

                    public void onClientSwitched(Integer integer) {}
                });
    }
}
