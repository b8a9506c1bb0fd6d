/*
 * Shows a paged, pull-to-refresh list of exception records for one of two views, picked by an int
 * state passed in the fragment arguments. bindView wires the list, the refresh widget, the
 * presenter and the bus receiver. initData then reads the state, builds the adapter and asks for
 * page 0, so it needs bindView to have run first. loadData turns the state into a list of status
 * strings and passes them, with the page, to the presenter. The presenter answers through the
 * IView methods, which replace or append rows and stop the spinners.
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
import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.ui.activity.addTask.AbnormalDetailActivity;
import com.nd.sdp.transaction.ui.fragment.adapter.MyAbnormalListAdapter;
import com.nd.sdp.transaction.ui.presenter.IAbnormalFragmentPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.AbnormalFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的异常Fragment
 */
public class MyAbnormalFragment extends BaseFragment implements IAbnormalFragmentPresenter.IView, AdapterView.OnItemClickListener,SwipeRefreshView.OnLoadListener {

    /**
     * Bundle key that getInstance writes the state under and initData reads it back from.
     */
    private static final String KEY_STATE = "key_state";

    private ListView mTaskListView;
    private SwipeRefreshView mRefreshView;
    private MyAbnormalListAdapter mAdapter;
    private AbnormalFragmentPresenterImpl mPresenter;

    /**
     * 0 makes loadData ask for six open statuses; any other value asks only for SOLVED. It stays 0
     * when no arguments were set.
     */
    private    int state;

    public MyAbnormalFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Puts the state into the argument bundle rather than a field, so initData can read it from
     * getArguments.
     */
    public static Fragment getInstance(int state) {
        Fragment fragment = new MyAbnormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_my_abnormal, container, false);
    }

    @Override
    protected void bindView() {
        mTaskListView = (ListView) searchViewById(R.id.lv_task);
        mRefreshView = (SwipeRefreshView) searchViewById(R.id.refresh_view);

        // Created before initData's first loadData and before the bus receiver can fire, since
        // both call into it.
        mPresenter = new AbnormalFragmentPresenterImpl(this);

        mTaskListView.setOnItemClickListener(this);
        mRefreshView.setOnLoadListener(this);
        mTaskListView.setEmptyView(searchViewById(R.id.tv_empty));

        // The matching unregister is in onDestroy.
        EventBus.registerReceiver(receiver);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();

        if(bundle != null){
            // getInt returns 0 when the key is absent, which selects the multi-status view.
            state = bundle.getInt(KEY_STATE);
        }

        mAdapter = new MyAbnormalListAdapter(state);
        mTaskListView.setAdapter(mAdapter);

        // Shows the spinner for the first load; setRefreshingFinish hides it when the presenter
        // reports back.
        mRefreshView.setRefreshing(true);
        loadData(0);
    }

    /**
     * Page 0 comes from initData, refresh and bus events, and later pages from onLoadMore. For
     * example, state 0 with page 2 sends UNTREATED through CHECK_PASS with page 2.
     */
    private void loadData(int page){
        List<String>  list = new ArrayList<>();
        if(state == 0) {
            list.add("UNTREATED");
            list.add("ASSIGNED");
            list.add("DISTRIBUTED");
            list.add("WAIT_CHECK");
            list.add("TERMINATED");
            list.add("CHECK_PASS");

            mPresenter.getTaskData(list, page);
        } else {
            list.add("SOLVED");
            mPresenter.getTaskData(list, page);
        }
    }

    @Override
    public void setLoadFinish() {
        // Tells the widget there are no further pages to load.
        mRefreshView.setLoadFinish(true);
    }

    @Override
    public void setRefreshingFinish() {
        // Both checks are needed because the request may have come from a pull-down or from
        // load-more, and each has its own indicator.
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
    public void bindListData(List<ExceptionModel> taskList) {
        // Replaces all adapter rows, while appendListData adds after the existing ones.
        mAdapter.setTaskList(taskList);
    }

    @Override
    public void appendListData(List<ExceptionModel> taskList) {
        mAdapter.appendTaskList(taskList);
    }

    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                // Reloads the first page without turning on the refresh spinner.
                case "event_refresh_task_exception_list":
                    loadData(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(receiver);
        mPresenter.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the record at the tapped position.
        AbnormalDetailActivity.start(getActivity(), mAdapter.getItem(position));
    }

    @Override
    public void onRefresh() {
        loadData(0);
    }

    @Override
    public void onLoadMore(int page) {
        loadData(page);
    }
}
