/*
 * Declares a workload application contract that fetches a user's tasks by status within a time
 * range, then posts or cancels an application for each task id. The view shows overall loading, a
 * pending state per list position and a separate success callback for each action.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

import java.util.List;

public interface IWorkloadApplyPresenter extends BasePresenter {
    void getTaskData(String userId, String status, long startTime, long endTime);

    void postWorkloadApply(String taskId);

    void cancelWorkloadApply(String taskId);

    interface IView {

        void loading(boolean isLoading);

        void pending(int position, boolean isLoading);

        void gotTaskData(List<DailyTask> data);

        void toast(String mag);

        void workloadApplySuccess();

        void workloadCancelSuccess();
    }

}
