/*
 * Declares a contract that requests a statistics task list for a start and end time given as
 * strings, a group id and a user id, and delivers a StatisticsTaskResponse to the view.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.StatisticsTaskResponse;

public interface ITaskUnqualifiedPresenter extends BasePresenter {
    interface IView {
        void toast(String mag);

        void toast(int id);

        void loading(boolean isLoading);

        void getStatisticsTaskListSuccess(StatisticsTaskResponse statisticsTaskResponse);
    }

    void getStatisticsTaskList(String startTime, String endTime, String groupId, String userId);

    void cancel();
}
