/*
 * Shows a paged, pull-to-refresh list of daily tasks for a tracking screen. The list is filtered
 * by an int state from the fragment arguments and by the group ids and member chosen in the host
 * activity. bindView wires the list, the refresh widget, the presenter and the bus receiver, and
 * initData then reads the state, builds the adapter and asks for page 0. Each load casts
 * getActivity() to TaskTraceActivity, so the fragment must be hosted there. The presenter answers
 * through the IView methods, which replace or append rows and stop the spinners.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.ui.activity.TaskTraceActivity;
import com.nd.sdp.transaction.ui.activity.TransactionAdminDetailActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.TaskTraceListAdapter;
import com.nd.sdp.transaction.ui.presenter.ITraceFragmentPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TraceFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.SwipeRefreshView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;

import java.util.List;

/**
 * Task trace list fragment
 */
public class TaskTraceFragment extends BaseFragment implements ITraceFragmentPresenter.IView, AdapterView.OnItemClickListener,SwipeRefreshView.OnLoadListener {

    /**
     * Bundle key that getInstance writes the state under and initData reads back.
     */
    private static final String KEY_STATE = "key_state";

    private ListView mTaskListView;
    private SwipeRefreshView mRefreshView;
    private TaskTraceListAdapter mAdapter;
    private TraceFragmentPresenterImpl mPresenter;

    /**
     * Passed to both the adapter and each presenter query; it stays 0 when no arguments were set.
     */
    private    int state;

    public TaskTraceFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getInstance(int state) {
        Fragment fragment = new TaskTraceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_task_trace, container, false);
    }

    @Override
    protected void bindView() {
        mTaskListView = (ListView) searchViewById(R.id.lv_task);
        mRefreshView = (SwipeRefreshView) searchViewById(R.id.refresh_view);

        // Created before initData's first load and before the bus receiver can call onRefresh.
        mPresenter = new TraceFragmentPresenterImpl(this);

        mTaskListView.setOnItemClickListener(this);
        mRefreshView.setOnLoadListener(this);
        mTaskListView.setEmptyView(searchViewById(R.id.tv_empty));

        // Registered here and unregistered in onDestroy.
        EventBus.registerReceiver(receiver);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();

        if(bundle != null){
            state = bundle.getInt(KEY_STATE);
        }
        // The adapter is built only after the state is read, so it gets the value from the
        // arguments.
        mAdapter = new TaskTraceListAdapter(state);
        mTaskListView.setAdapter(mAdapter);

        // Turns on the spinner for the first load; setRefreshingFinish clears it.
        mRefreshView.setRefreshing(true);
        loadData(0);
    }

    /**
     * Reads the host's current group ids and member on every call, so a refresh picks up a changed
     * filter without rebuilding the fragment.
     */
    private void loadData(int page){
        TaskTraceActivity activity = (TaskTraceActivity) getActivity();
        mPresenter.getTaskData(activity.getCurGroupIds(), activity.getCurMember(), state, page);
    }

    @Override
    public void setLoadFinish() {
        // Tells the widget that no further pages remain.
        mRefreshView.setLoadFinish(true);
    }

    @Override
    public void setRefreshingFinish() {
        // Either indicator may be active, depending on whether a pull-down or load-more started
        // the request.
        if(mRefreshView.isRefreshing()){
            mRefreshView.setRefreshing(false);
        }
        if(mRefreshView.isUpLoading()){
            mRefreshView.setLoading(false);
        }
    }

    @Override
    public void loading(boolean loading) {
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void bindListData(List<DailyTask> taskList) {
        // Replaces all rows, while appendListData adds after the existing ones.
        mAdapter.setTaskList(taskList);
    }

    @Override
    public void appendListData(List<DailyTask> taskList) {
        mAdapter.appendTaskList(taskList);
    }

    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                // Handled through onRefresh, so the host's statistics are refreshed along with
                // page 0.
                case "event_task_trace_to_load_data":
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the receiver is removed, so no bus event can reach it
        // afterwards.
        EventBus.unregisterReceiver(receiver);
        mPresenter.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransactionAdminDetailActivity.start(getActivity(), mAdapter.getItem(position));
        // Records an analytics event for the task tap after opening the detail screen.
        EventAspect.triggerEvent("TFC_task_trace", "点击任务");
    }

    @Override
    public void onRefresh() {
        // Refreshes the host's statistics as well as the list, so both reflect the same filter.
        TaskTraceActivity activity = (TaskTraceActivity) getActivity();
        activity.refreshStatistics();
        loadData(0);
    }

    @Override
    public void onLoadMore(int page) {
        // The page number comes from the refresh widget and is passed to the presenter unchanged.
        loadData(page);
    }
}
