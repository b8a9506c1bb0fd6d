/*
 * Presenter contract for changes on one task: applying for or cancelling workload, reminding,
 * deleting a custom task, and querying a task by id and origin type through either query or
 * queryLocal. Its view has one callback per outcome, with separate success and failure hooks for
 * the two kinds of query.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

/**
 * 包含任务文件复用、日常任务删除、催办、工作量申请、工作量取消申请、工作量申请详情
 */

public interface IFeedbackDetailChangePresenter extends BasePresenter {

    void cancelWorkloadApply(String taskId);

    void postWorkloadApply(String taskId);

    void cancel();

    void reminder(DailyTask task);

    void deleteCustomTask(String taskId);

    void query(String taskId, int originType);

    void queryLocal(String taskId, int originType);

    interface IView {

        void toast(int resId);

        void toast(String message);

        void loading(boolean show);

        void pressSuccess();

        void workloadApplySuccess();

        void workloadCancelSuccess();

        void deleteCustomTask();

        void onQuerySuccess(DailyTask task, int originType);

        void onQueryLocalSuccess(DailyTask task, int originType);

        void onQueryFail();

        void onQueryLocalFail();
    }
}
