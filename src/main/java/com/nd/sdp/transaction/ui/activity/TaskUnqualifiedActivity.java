package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.StatisticsTaskResponse;
import com.nd.sdp.transaction.ui.presenter.ITaskUnqualifiedPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TaskUnqualifiedPresenterImpl;
import com.nd.sdp.transaction.ui.widget.StatisticsTaskItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics page "transaction_unqualifiedTask": the tasks of a group that failed their check on
 * a day (GET /groups/{groupId}/tasks/detail?stat_date={dateStr}&type=unqualified&user_id=).
 * Tapping a task opens its detail for administrators.
 */
public class TaskUnqualifiedActivity extends BackActivity implements ITaskUnqualifiedPresenter.IView {

    public static final String EXTRA_GROUP_ID = "groupId";
    public static final String EXTRA_DATE_STR = "dateStr";

    private final List<DailyTask> mTasks = new ArrayList<>();
    private ITaskUnqualifiedPresenter mPresenter;
    private String mDateStr;
    private TaskAdapter mAdapter;
    private TextView mTvEmpty;

    public static void start(Context context, String groupId, String dateStr) {
        start(context, TaskUnqualifiedActivity.class, groupId, dateStr);
    }

    /**
     * Subclasses pass their own page class here so they share the same extras.
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android refuses to
     * start an activity from one without it.
     */
    protected static void start(Context context, Class<?> page, String groupId, String dateStr) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DATE_STR, dateStr);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The statistics type asked for. */
    protected String statisticsType() {
        // Subclasses override this and titleRes() to show another statistics type on this same
        // page.
        return "unqualified";
    }

    protected int titleRes() {
        return R.string.transaction_unqualified_task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(titleRes());
        String groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        mDateStr = getIntent().getStringExtra(EXTRA_DATE_STR);
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_container);
        ListView listView = new ListView(this);
        listView.setId(R.id.lv_task);
        mAdapter = new TaskAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the click position indexes mTasks directly.
                TransactionAdminDetailActivity.start(TaskUnqualifiedActivity.this, mTasks.get(position));
            }
        });
        container.addView(listView);
        mTvEmpty = ContainerViews.line(this, getString(R.string.transaction_no_data));
        mTvEmpty.setId(R.id.tv_empty);
        container.addView(mTvEmpty);
        // The empty view is the only loading indicator. loading() switches its text between
        // "loading" and "no data".
        listView.setEmptyView(mTvEmpty);

        mPresenter = new TaskUnqualifiedPresenterImpl(this);
        loading(true);
        // Missing extras are sent as "" so the presenter never gets null. The user id is always
        // left empty.
        mPresenter.getStatisticsTaskList(groupId == null ? "" : groupId, mDateStr == null ? "" : mDateStr,
                statisticsType(), "");
    }

    @Override
    public void loading(boolean isLoading) {
        mTvEmpty.setText(isLoading ? R.string.transaction_loading : R.string.transaction_no_data);
    }

    @Override
    public void getStatisticsTaskListSuccess(StatisticsTaskResponse statisticsTaskResponse) {
        // Clearing before the null check means a null response or null items empties the list
        // instead of keeping stale rows.
        mTasks.clear();
        if (statisticsTaskResponse != null && statisticsTaskResponse.getItems() != null) {
            mTasks.addAll(statisticsTaskResponse.getItems());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the presenter is destroyed, so no callback reaches the
        // view after this point.
        if (mPresenter != null) {
            mPresenter.cancel();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTasks.size();
        }

        @Override
        public DailyTask getItem(int position) {
            return mTasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StatisticsTaskItemView view = convertView instanceof StatisticsTaskItemView
                    ? (StatisticsTaskItemView) convertView : new StatisticsTaskItemView(parent.getContext());
            view.bindData(getItem(position), mDateStr);
            return view;
        }
    }
}
