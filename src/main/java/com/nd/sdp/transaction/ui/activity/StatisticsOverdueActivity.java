package com.nd.sdp.transaction.ui.activity;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Statistics page "transaction_overdueTask": the tasks of a group that were overdue on a day
 * (GET /groups/{groupId}/tasks/detail?stat_date={dateStr}&type=overdue&user_id=).
 */
public class StatisticsOverdueActivity extends TaskUnqualifiedActivity {

    public static void start(Context context, String groupId, String dateStr) {
        start(context, StatisticsOverdueActivity.class, groupId, dateStr);
    }

    @Override
    protected String statisticsType() {
        return "overdue";
    }

    @Override
    protected int titleRes() {
        return R.string.transaction_overdue_task;
    }
}
