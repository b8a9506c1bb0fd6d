/*
 * Builds and submits a new task from a transaction and a task template. getTransaction fetches the
 * transaction JSON and makes a draft DailyTask: name, description and first SOP step come from the
 * server, and address, location, priority, workload and transaction id come from the template.
 * submit sends a create request built from that draft and the template, stores the created task
 * locally and asks the task list to refresh. Both methods run their work through RxUtil.doAsync,
 * show a loading dialog first and hide it on either outcome, and add their Subscription to the
 * inherited composite.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.SopStep;
import com.nd.sdp.transaction.sdk.bean.TaskTemplateV1;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskConfigurePresenter;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TaskConfigurePresenter extends BasePresenterImpl implements ITaskConfigurePresenter {
    private static final String TAG = "TaskConfigurePresenter";
    private ITaskConfigurePresenter.IView mView;

    public TaskConfigurePresenter(IView view) {
        this.mView = view;
    }

    @Override
    public void getTransaction(final String transactionId, final TaskTemplateV1 template) {
        mView.loading(R.string.transaction_loading);
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {
                try {
                    JsonObject response = TransactionHttpCom.getTransaction(transactionId);
                    // A null response throws a message-less exception, and onError shows its own
                    // generic failure toast instead of the message.
                    if (response == null) {
                        throw new Exception();
                    }
                    DailyTask task = new DailyTask();
                    // With Gson, get returns null for a missing key, so a missing name or desc
                    // throws here and the outer catch turns it into onError.
                    String name = response.get("name").getAsString();
                    task.setTaskName(name);
                    String desc = response.get("desc").getAsString();
                    task.setTransactionDesc(desc);
                    try{
                        // A malformed steps array is only logged and leaves the first SOP step
                        // unset. An empty list also leaves the first SOP step unset.
                        List<SopStep> steps = TransactionHttpCom.getGson().fromJson(response.get("steps"),
                                new TypeToken<List<SopStep>>() {
                                }.getType());
                        // Only the first parsed step is kept.
                        task.setSopStepOne(steps != null && !steps.isEmpty() ? steps.get(0) : null);
                    }catch (JsonSyntaxException ex)
                    {
                        Log.e(TAG, "getTransaction: ", ex );
                    }
                    // Everything from here on comes from the template, not the server response.
                    task.setAddress_id(template.getAddress_id());
                    task.setAddress(template.getAddress());
                    task.setLocation(template.getLocation());
                    task.setPriorityLevelName(template.getPriorityLevelDescribe());
                    task.setWorkload(template.getWorkload());
                    task.setTransactionId(template.getTransactionId());
                    // Start and end times are set to 0 explicitly rather than left to DailyTask's
                    // defaults.
                    task.setStartTime(0L);
                    task.setEndTime(0L);
                    subscriber.onNext(task);
                } catch (Exception e) {
                    Log.e(TAG, "getTransaction: ", e );
                    subscriber.onError(e);
                } finally {
                    // This runs after onError too, and the onCompleted below is empty.
                    subscriber.onCompleted();
                }
            }
        }, new Subscriber<DailyTask>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoadingDialog();
            // The toast always shows the generic detail-failure string, whatever the exception
            // message was.
            mView.toast(AppFactory.instance().getApplicationContext().getString(R.string.transaction_get_task_detail_fail));
            }

            @Override
            public void onNext(DailyTask task) {
                mView.hideLoadingDialog();
                mView.getTransactionSuccess(task);
            }
        });
        this.mCompositeSubscription.add(subscription);
    }

    @Override
    public void submit(final DailyTask task, final TaskTemplateV1 template, final boolean autoApprove) {
        mView.loading(R.string.transaction_submit_loading);
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {
                try {
                    // The template supplies the ids, address, location and workload, and the draft
                    // task supplies only its name and description. Edits to other draft fields are
                    // therefore not sent.
                    JsonObject params = new JsonObject();
                    params.addProperty("task_template_id", template.getId());
                    params.addProperty("task_name", task.getTaskName());
                    params.addProperty("address_id", template.getAddress_id());
                    params.addProperty("address", template.getAddress());
                    params.addProperty("location", template.getLocation());
                    params.addProperty("transaction_id", template.getTransactionId());
                    params.addProperty("transaction_desc", task.getTransactionDesc());
                    params.addProperty("workload", template.getWorkload());
                    params.addProperty("auto_approve", autoApprove);

                    DailyTask dailyTask = TransactionHttpCom.createTask(params);

                    // A null result becomes an exception carrying the localized failure text,
                    // which onError shows as the toast.
                    if (dailyTask == null) {
                        throw new Exception(AppFactory.instance().getApplicationContext().getString(R.string.transaction_submit_fail));
                    }
                    // The created task is saved to the local table before it is emitted, so a
                    // reload triggered by the refresh event can read it.
                    DailyTaskDao.getInstance().create(dailyTask);

                    subscriber.onNext(dailyTask);
                } catch (Exception e) {
                    Log.e(TAG, "submit: ", e );
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }, new Subscriber<DailyTask>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoadingDialog();
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(DailyTask dailyTask) {
                // The bus event goes out before the dialog is hidden and the view is given the
                // created task.
                EventBus.postEvent("event_refresh_list"); //刷新任务列表
                mView.hideLoadingDialog();
                mView.submitSuccess(dailyTask);
            }
        });
        this.mCompositeSubscription.add(subscription);
    }
}
