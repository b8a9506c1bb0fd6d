/*
 * Shows one task classification as a paged list with pull-to-refresh and load-more. The
 * classification id comes in the arguments; onCreateView resolves it and inflates the layout, and
 * onActivityCreated binds the views, hooks up refresh and requests a first page of 20. A
 * presenter, created on first use, returns pages through loadListener: showTasks replaces the list
 * and appendTasks adds to it. Each result decides whether scrolling to the bottom may fetch 20
 * more after the last task's seqID.
 */
package com.nd.sdp.android.todoui.view.c;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.contract.TaskListContract;
import com.nd.sdp.android.todoui.presenter.TaskListPresenter;
import com.nd.sdp.android.todoui.view.adapter.TaskListAdapter;
import com.nd.sdp.android.todoui.view.activity.TDLTodoListActivity;

import java.util.List;

/**
 * ToDo单个分类界面
 * 包括刷新和加载更多
 */
public class TaskListFragment extends CommonBaseFragment {
    private TaskListAdapter adapter;
    private TDLTaskClassification classification;
    private TDLClassificationType classificationType;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    private TaskListContract taskLoader;

    /**
     * Attached only by updateScrollListener. When the last row is visible it requests the next
     * page after the last item's seqID; e.g. with 25 rows and rows 15–24 shown, 15 + 10 = 25
     * triggers it.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                TDLTask task = adapter.getItem(adapter.getCount() - 1);
                if (task != null) {
                    loadTasks(task.getSeqID(), 20, false);
                }
            }
        }
    };

    private TaskListContract.View2 loadListener = new TaskListContract.View2() {

        @Override
        public void showTasks(List<TDLTask> tasks) {
            // A batch of 20 or more keeps load-more on, and a shorter batch turns it off.
            updateScrollListener(tasks);
            adapter.setItems(tasks);
            if(adapter.getItems().size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void appendTasks(List<TDLTask> tasks) {
            updateScrollListener(tasks);
            // Paging follows the size of this appended batch, not the list total, so a final page
            // of 7 removes the scroll listener.
            adapter.addItems(tasks);
        }

        @Override
        public void showMessage(String message) {
            // The message text is not displayed; only the empty view is updated, shown when no
            // tasks are held.
            if(adapter.getItems().size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
            }
        }
    };
    private View rootView;

    public TaskListFragment() {
    }

    public static TaskListFragment newInstance(int classificationType) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable Integer, which getInt in onCreateView reads back.
        args.putSerializable("TDL_CLASSIFICATION_TYPE", classificationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 传进来的是分类id(接口是int类型)
        int typeInt = getArguments().getInt("TDL_CLASSIFICATION_TYPE", 0);
        // The classification and its type come from the same id; the classification feeds the
        // presenter and the type feeds the adapter.
        classification = TDLManager.getInstance().getClassification(typeInt);
        classificationType = TDLClassificationType.getType(typeInt);
        rootView = inflater.inflate(R.layout.tdl_todolist_tab_content_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupRefresh();
        initList();
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srLayout);//刷新
        refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.tdl_swipe_refresh_progress_offset));
        refreshLayout.setColorSchemeResources(R.color.tdl_swipe_refresh_scheme_color);
        listView = (ListView) rootView.findViewById(R.id.lv_task);//任务列表
        emptyView = rootView.findViewById(R.id.ll_nodata);//无数据显示
    }

    private void initList() {
        // Kept across view recreations, so the adapter and its items survive as long as the
        // fragment instance.
        if (adapter == null) {
            adapter = new TaskListAdapter(classificationType, getActivity());
        }
        listView.setAdapter(adapter);
        // The first page uses endId 0 and asks for 20 tasks.
        loadTasks(0, 20, false);
    }

    private void setupRefresh() {
        // Refresh is delegated to the host activity, so this fragment must be hosted by
        // TDLTodoListActivity or the cast fails.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TodoUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils2.showToastResId(getActivity(), R.string.tdl_network_not_available);
                    // With no network, the spinner stops at once and no load starts.
                    stopRefresh();
                    return;
                }
                ((TDLTodoListActivity) getActivity()).refreshData();
            }
        });
    }

    /**
     * 加载数据
     *
     * @param endId  the ending id
     * @param count  the task count
     * @param isRefresh 是否是刷新
     */
    private void loadTasks(long endId, int count, boolean isRefresh) {
        if (taskLoader == null) {
            // Created once and reused, so every page goes through one presenter and one callback.
            taskLoader = new TaskListPresenter(classification, loadListener);
        }
        taskLoader.loadTaskPage(endId, count, isRefresh);
    }


    /**
     * 控制是否进行loadmore
     * totaltask>=20即认为可loadMore
     *
     * @param totalTasks list
     */
    private void updateScrollListener(List<TDLTask> totalTasks) {
        // A null list or fewer than 20 tasks removes the listener, ending load-more until a later
        // full batch.
        if (!TodoUtils.isListEmpty(totalTasks) && totalTasks.size() >= 20) {
            listView.setOnScrollListener(scrollListener);
        } else {
            listView.setOnScrollListener(null);
        }
    }

    /**
     * Reload tasks
     */
    public void reloadTasks() {
        // Reloads from the top with at least as many tasks as are shown: 47 shown requests 47, and
        // 5 shown requests 20. The adapter comes from initList, so call this only after
        // onActivityCreated.
        int total = Math.max(adapter.getCount(), 20);
        loadTasks(0, total, true);
    }

    /**
     * Stop pull-down-to-refresh
     */
    public void stopRefresh() {
        // The layout is bound in onActivityCreated; before that, this does nothing.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskLoader != null) {
            taskLoader.loadTasks();
        }
    }
}
