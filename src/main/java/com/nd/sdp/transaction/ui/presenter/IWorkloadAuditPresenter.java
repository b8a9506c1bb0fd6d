/*
 * Declares a contract that fetches audit tasks for a list of ids within a time range, with a
 * pending value, a limit and a status. The view binds or appends the results, ends loading and
 * shows toasts.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

import java.util.List;

public interface IWorkloadAuditPresenter extends BasePresenter {

    void getAuditTasks(List<String> taskId, long starTime, long endTime, long pending, int limit, String status);

    interface IView {

        void loading(boolean isLoading);

        void bindListData(List<DailyTask> dailyTasks);

        void appendListData(List<DailyTask> dailyTasks);

        void setLoadFinish();

        void toast(String mag);
    }

}
