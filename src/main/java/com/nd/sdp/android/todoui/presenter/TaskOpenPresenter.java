package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.contract.TaskOpenContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskOpenPresenter implements TaskOpenContract {

    private TaskOpenContract.View2 view;

    public TaskOpenPresenter(TaskOpenContract.View2 view) {
        this.view = view;
    }

    @Override
    public void openTask(final Context context, final long taskId) {
        // The offline path never calls showLoading, so it never calls hideLoading either.
        if (!TodoUtils.isNetworkAvailable(context)) {
            // 无网络时从本地数据库读取
            TDLTask task = TDLManager.getInstance().getTaskByDb(taskId);
            if (task != null) {
                view.showTask(context, task);
            } else {
                view.showError(context, new Exception("net unavaiable"));
            }
        } else {
            view.showLoading(context);
            // The switch emits Integer values that are ignored; only completion or error matters
            // here.
            TDLManager.getInstance().getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                            // The lookup runs after the switch has finished and after hideLoading,
                            // so on this path the view leaves the loading state before a task or
                            // an error is shown.
                            TDLTask task = TDLManager.getInstance().getTaskByDb(taskId);
                            if (task != null) {
                                view.showTask(context, task);
                            } else {
                                view.showError(context, new TodoException(TDLExceptionCode.TaskNotExist,
                                        "task not exist " + taskId));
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

                        public void onClientSwitched(Integer integer) {

                        }
                    });
        }
    }

}
