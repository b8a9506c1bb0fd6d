/*
 * Runs actions on a single task for a view: accepting, refusing, setting progress, deleting a
 * created task, marking it finished, setting reminders and marking it read, plus listening for
 * task changes. Each action calls one observable on the task, subscribes on the io scheduler and
 * delivers on the main thread. Every action except marking read shows a progress string first,
 * calls showLoading when it ends, and sends its result or error to a view callback of its own.
 * Each action keeps a Subscription field that marks it as in flight, set at subscribe and cleared
 * in onCompleted or onError. cancelAll unsubscribes every stored subscription, including the
 * change listener that cancel starts.
 */
package com.nd.sdp.android.todoui.presenter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.contract.TaskModifyContract;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.taskData.TDLPublishManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 操作任务
 */
public class TaskActionPresenter implements TaskModifyContract {
    /**
     * Each action has its own field; a non-null value means that action is pending, and its method
     * returns early. The accept, refuse, progress, delete, finish and reminder fields are reset in
     * their subscriber's terminal callbacks.
     */
    private Subscription acceptSubscription;
    private Subscription refuseSubscription;
    private Subscription progressSubscription;
    private Subscription deleteSubscription;
    private Subscription finishSubscription;
    /**
     * Listener on the shared task-change stream, created by cancel at most once and never set back
     * to null in this class.
     */
    private Subscription changeSubscription;
    private Subscription reminderSubscription;
    /**
     * Set only by completeMyTask for finished tasks; it is not checked before subscribing, so a
     * second call overwrites it.
     */
    private Subscription readSubscription;
    private View2 view;

    /**
     * 构造函数
     * @param view 设置任务接口
     */
    public TaskActionPresenter(View2 view) {
        this.view = view;
        // 仅引用 Hack 类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void cancel() {
        // The null check means repeated calls add only one listener. There is no subscribeOn, so
        // subscribing happens on the calling thread and only delivery moves to the main thread.
        if (changeSubscription == null) {
            changeSubscription = TDLPublishManager.getInstance().getTaskChangeObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TDLTaskChanged>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Errors from the change stream are ignored and reach no view callback.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(TDLTaskChanged result) {
                            handleNext(result);
                        }

                        public void handleNext(TDLTaskChanged change) {
                            // Every change is forwarded to the view unfiltered.
                            view.onTaskChanged(change);
                        }
                    });
        }
    }

    @Override
    public void modifyTask(Context context, TDLTask task) {
        // While an accept is pending, a further call is dropped.
        if (acceptSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_accepting);
        // Accepts the task; the task emitted by the SDK goes to onTaskSaved, and failures go to
        // onError.
        acceptSubscription = task.getAcceptObservable()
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
                        // Reset on both completion and error so the next accept can run.
                        acceptSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        acceptSubscription = null;
                        view.showLoading();
                        view.onError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskSaved(task);
                    }
                });
    }

    @Override
    public void deleteTask(Context context, TDLTask task) {
        if (refuseSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_refusing);
        // Refuses the task; success goes to onTaskDeleted and failure to onDeleteError.
        refuseSubscription = task.getRefuseObservable()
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
                        refuseSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        refuseSubscription = null;
                        view.showLoading();
                        view.onDeleteError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskDeleted(task);
                    }
                });
    }

    /**
     * 更新任务进度
     * @param context 上下文
     * @param task 任务
     * @param progress 进度
     */
    @Override
    public void modifyTaskWithType(Context context, TDLTask task, final int progress) {
        if (progressSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_posting);
        // The int percentage is turned into a fraction: progress 75 is sent as 0.75 and 100 as
        // 1.0, while the original int is passed back to onTaskSavedWithType.
        progressSubscription = task.getModifyTaskProgressObservable(progress / 100.0)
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
                        progressSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressSubscription = null;
                        view.showLoading();
                        // Progress failures are reported through onCompleteError.
                        view.onCompleteError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskSavedWithType(task, progress);
                    }
                });
    }

    /**
     * 删除任务
     * @param context 上下文
     * @param task 任务
     */
    @Override
    public void modifyMyTask(Context context, TDLMyCreateTask task) {
        if (deleteSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_deleting);
        // Deletes the created task; success is reported through onTaskCompleted and failure
        // through onRemoveError.
        deleteSubscription = task.getDeleteObservable()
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
                        deleteSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteSubscription = null;
                        view.showLoading();
                        view.onRemoveError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskCompleted(task);
                    }
                });
    }

    /**
     * 完成任务
     * @param context 上下文
     * @param task 任务
     */
    @Override
    public void deleteMyTask(Context context, TDLMyCreateTask task) {
        if (finishSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_finishing);
        // Sets the status to the Finished constant's value; success goes to onTaskRemoved and
        // failure to onStatusError.
        finishSubscription = task.getUpdateStatusObservable(TDLTaskStatus.Finished.getValue())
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
                        finishSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishSubscription = null;
                        view.showLoading();
                        view.onStatusError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskRemoved(task);
                    }
                });
    }

    @Override
    public void modifyTaskWithFiles(Context context, final TDLTask task,
                                    final List<RemindItem> reminders) {
        if (reminderSubscription != null){
            return;
        }

        view.showProgress(R.string.tdl_task_info_set_reminding);
        // Only the remind times are set on the params. The list holds one Integer per RemindItem
        // in the same order, and an empty reminders list sends an empty list.
        ModifyTaskParams params = new ModifyTaskParams();
        List<Integer> reminder = new ArrayList<>();
        for (RemindItem item : reminders) {
            // The callback later receives the original RemindItem list, not these converted
            // values.
            reminder.add(Integer.valueOf(item.getRemindTime()));
        }
        params.setRemindTime(reminder);
        reminderSubscription = task.getModifyInfoObservable(params)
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
                        reminderSubscription = null;
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        reminderSubscription  = null;
                        view.showLoading();
                        // Reminder failures are reported through onAttachError.
                        view.onAttachError(e);
                    }

                    @Override
                    public void onNext(TDLTask result) {
                        handleNext(result);
                    }

                    public void handleNext(TDLTask task) {
                        view.onTaskSavedWithFiles(task, reminders);
                    }
                });
    }

    @Override
    public void completeMyTask(Context context, TDLMyCreateTask task) {
        // Only tasks whose status equals Finished are marked read; for any other status nothing is
        // sent and no view callback fires.
        if (task.getStatus() == TDLTaskStatus.Finished.getValue()) {
            readSubscription = task.getMakeReadObservable()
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
                            // This request has no progress display and no view callbacks,
                            // including on error; only the field is reset.
                            readSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            readSubscription = null;
                        }

                        @Override
                        public void onNext(TDLTask result) {
                            handleNext(result);
                        }

                        // The emitted task is ignored.
                        public void handleNext(TDLTask task) {

                        }
                    });
        }
    }

    @Override
    public void cancelAll() {
        // Stops delivery for every pending action and for the change listener; the fields
        // themselves are not set to null here.
        if (acceptSubscription != null) {
            acceptSubscription.unsubscribe();
        }
        if (refuseSubscription != null) {
            refuseSubscription.unsubscribe();
        }
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
        if (finishSubscription != null) {
            finishSubscription.unsubscribe();
        }
        if (changeSubscription != null) {
            changeSubscription.unsubscribe();
        }
        if (reminderSubscription != null) {
            reminderSubscription.unsubscribe();
        }
        if (readSubscription != null) {
            readSubscription.unsubscribe();
        }
    }
}
