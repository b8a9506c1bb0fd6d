/*
 * Declares a paged task list contract for a list of user ids, starting from a start time with a
 * limit and a skip. The view either replaces or appends its list and then ends the refresh or the
 * load.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

import java.util.List;

public interface ITraceFragmentPresenter extends BasePresenter {
    interface IView {
        void toast(String content);

        void loading(boolean isRefresh);

        void bindListData(List<DailyTask> dailyTasks);

        void appendListData(List<DailyTask> dailyTasks);

        void setRefreshingFinish();

        void setLoadFinish();
    }

    void getTaskData(List<String> userId, long startTime, int limit, int skip);
}
