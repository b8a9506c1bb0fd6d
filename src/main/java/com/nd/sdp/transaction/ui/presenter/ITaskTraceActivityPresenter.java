/*
 * Declares a trace screen contract that loads group data and statistics for a list of user ids at
 * a time value. The view binds each result, shows loading with a refresh flag and refreshes its
 * fragment.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.TraceStatistic;

import java.util.List;

public interface ITaskTraceActivityPresenter extends BasePresenter {
    void getStatistics(List<String> userIds, long time);

    void getGroupData();

    interface IView {
        void toast(String content);

        void bindStatisticsData(TraceStatistic statistics);
        void loading(boolean visible, boolean refresh);
        void bindGroupData(List<Group> groups);

        void refreshFragment();
    }
}
