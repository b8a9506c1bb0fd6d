package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.sdp.android.todoui.contract.TaskRemoveContract;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
* 删除任务的逻辑处理
 */
public class TaskOpenPresenter2 implements TaskRemoveContract{
    private View2 view;

    /**
     * 构造函数
     * @param view 视图接口
     */
    public TaskOpenPresenter2(View2 view) {
        this.view = view;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void removeTask(final Context context, final long taskId) {
        this.view.showLoading(context);
        // Switches to the client for the current user's uid; the emitted value is unused, so work
        // continues only in onCompleted.
        TDLManager.getInstance().getSwitchClientObservable(TDLManager.getInstance().getCurrentUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The lookup runs after the switch completes, on the main thread; a null
                        // result leads to the task-not-exist error below.
                        TDLTask task = TDLManager.getInstance().getTaskByDb(taskId);
                        if (task != null){
                            // This nested request is not stored, so nothing can unsubscribe it.
                            task.getRefuseObservable()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<TDLTask>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {
                                            view.hideLoading();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            view.hideLoading();
                                            view.showError(context, e);
                                        }

                                        @Override
                                        public void onNext(TDLTask task) {
                                            handleNext(task);
                                        }

                                        public void handleNext(TDLTask t) {
                                            // onRemoved receives the task emitted by the refuse
                                            // call, not the one that was looked up.
                                            view.onRemoved(context, t);
                                        }
                                    });
                        } else {
                            view.hideLoading();
                            // The message appends the id; for example, id 42 gives "task not exist
                            // 42".
                            view.showError(context,
                                    new TodoException(TDLExceptionCode.TaskNotExist, "task not exist " + taskId));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed client switch skips the lookup entirely.
                        view.hideLoading();
                        view.showError(context, e);
                    }

                    @Override
                    public void onNext(Integer uid) {

                    }
                });
    }
}
