/*
 * Shows the daily tasks awaiting workload audit, split into "waiting for approval" and "approved"
 * sections of an always-expanded list. Loading goes through the presenter: refreshData and
 * loadData turn the current group, user and time filters into a request, and the presenter calls
 * back through loading, toast, bindListData or appendListData. Each result is sorted locally in
 * sortData, split into two buckets by groupingData and pushed to the adapter by bindDataToAdapter.
 * The state dialog and the sort buttons only reorganise the tasks already loaded. The filter
 * screen result, a pull-to-refresh or the bus event "event_task_workload_audit_changed" triggers a
 * new load.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskState;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.ui.activity.adapter.StateFilterAdapter;
import com.nd.sdp.transaction.ui.activity.adapter.WorkloadAuditListAdapter;
import com.nd.sdp.transaction.ui.presenter.IWorkloadAuditPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.WorkloadAuditPresenterImpl;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核工作量
 */
public class WorkloadAuditActivity extends BaseActivity implements View.OnClickListener,IWorkloadAuditPresenter.IView {
    /**
     * Sort keys held in mSortType; loadData sends the key to the presenter, and sortData uses it
     * to choose the local comparator.
     */
    private static final String SORTBY_END = "end_time";
    private static final String SORTBY_PRIORITY = "priority_level";
    private static final String SORTBY_START = "start_time";
    /**
     * Opens this screen with a plain intent that carries no extras; every filter starts from the
     * defaults set in initData.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WorkloadAuditActivity.class);
        context.startActivity(starter);
    }

    private Toolbar mToolbar;
    private SwipeRefreshLayout mSrLayout;
    private TextView mTvOtherFilter;
    private TextView mTvStateFilter;
    private TextView mTvSortByStartTime;
    private TextView mTvSortByEndTime;
    private TextView mTvSortByPriorityLevel;
    private ExpandableListView mLvTask;

    private WorkloadAuditListAdapter mTaskAdapter;
    private WorkloadAuditPresenterImpl mWorkloadAuditPresenter;
    //用户选择的状态位置
    private int mSelectedState = 0;
    /**
     * The full loaded result; bindListData replaces it, appendListData extends it, and sortData
     * sorts it in place before regrouping.
     */
    private List<DailyTask> mAllTaskList = new ArrayList<>();
    /**
     * Together with mApprovedList, these buckets are rebuilt by groupingData and handed as the
     * same objects to the adapter.
     */
    private List<DailyTask> mWaitApproveList;
    private List<DailyTask> mApprovedList;
    /**
     * Filled in initData with states 0, 1 and 2 in that order; bindDataToAdapter relies on index 1
     * being "wait approve" and index 2 being "approved".
     */
    private List<TaskState> mStateList;
    private MaterialDialog mStateFilterDialog;
    private String mSortType;
    //筛选条件
    private String mSelectedGroup = "";
    private long mSelectedUser;
    /**
     * -1 means no time range; loadData maps values 0 to 6 to start and end bounds.
     */
    private int mSelectedTime = -1;
    String mGroupName = "";
    /**
     * Kept only so it can be handed to FilterMemberActivity and taken back from it unchanged; this
     * class never reads its contents.
     */
    private Map<Integer, Integer> mSelRecords = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_workload_audit);
        initView();
        initData();
        // Registered after initData, so an incoming event always finds the presenter that
        // refreshData needs; onDestroy unregisters it.
        EventBus.registerReceiver(receiver);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbar.setTitle(R.string.transaction_audit_workload);
        mTvStateFilter = (TextView) findViewById(R.id.tv_state_filter);
        mTvOtherFilter = (TextView) findViewById(R.id.tv_other_filter);
        mTvSortByStartTime = (TextView) findViewById(R.id.tv_sortby_start_time);
        mTvSortByEndTime = (TextView) findViewById(R.id.tv_sortby_end_time);
        mTvSortByPriorityLevel = (TextView) findViewById(R.id.tv_sortby_priority_level);
        mLvTask = (ExpandableListView) findViewById(R.id.lv_task);
        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srl_layout);
        mLvTask.setEmptyView(findViewById(R.id.tv_empty));

        mSrLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.transaction_color_38adff));
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mLvTask.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // pull-to-refresh only when the list is scrolled to the very top
                if (firstVisibleItem == 0) {
                    // Child indices of an AbsListView count from the first visible row, so index 0
                    // here is the top row on screen.
                    View firstView = view.getChildAt(firstVisibleItem);
                    if (firstView != null) {
                        // Refresh is enabled only when the top row sits exactly at y 0 (within
                        // float tolerance); a partly scrolled first row disables it so a downward
                        // drag scrolls the list instead.
                        mSrLayout.setEnabled(Math.abs(firstView.getY() - 0) < 1e-5);
                    }
                } else {
                    mSrLayout.setEnabled(false);
                }
            }
        });
        mTvStateFilter.setOnClickListener(this);
        mTvOtherFilter.setOnClickListener(this);
        mTvSortByStartTime.setOnClickListener(this);
        mTvSortByEndTime.setOnClickListener(this);
        mTvSortByPriorityLevel.setOnClickListener(this);

        // Highlights the start-time button to match the SORTBY_START default that initData sets.
        setSortByTextColor(mTvSortByStartTime);
    }

    private void initData() {

        mStateList = new ArrayList<>();
        mStateList.add(new TaskState(0, R.string.transaction_all, "", true));
        mStateList.add(new TaskState(1, R.string.transaction_workload_state_wait_approve, "", false));
        mStateList.add(new TaskState(2, R.string.transaction_workload_state_approved, "", false));

        mWaitApproveList = new ArrayList<>();
        mApprovedList = new ArrayList<>();
        mSelectedState = 0;
        mSortType = SORTBY_START;

        // null and "" both mean no group filter, because loadData tests with TextUtils.isEmpty.
        mSelectedGroup = null;
        mSelectedUser = 0;
        mSelectedTime = -1;

        mTaskAdapter = new WorkloadAuditListAdapter(this);
        mLvTask.setAdapter(mTaskAdapter);
        //禁用折叠
        mLvTask.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so the sections stay expanded as
                // bindDataToAdapter left them.
                return true;
            }
        });

        mLvTask.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Only a real child opens the detail screen; the click is consumed either way.
                if(mTaskAdapter.getChild(groupPosition, childPosition) != null) {
                    EventAspect.triggerEvent("TFC_customized_workload_audit", "选择任务");
                    TransactionAuditDetailActivity.start(WorkloadAuditActivity.this, mTaskAdapter.getChild(groupPosition, childPosition));
                }
                return true;
            }
        });
        // Must exist before the refreshData call below, since loadData calls straight into it.
        mWorkloadAuditPresenter = new WorkloadAuditPresenterImpl(this);

        refreshData();

    }

    private void refreshData() {
        mSrLayout.setRefreshing(true);
        // Every refresh requests page -1; the spinner is turned off again through the presenter's
        // loading callback.
        loadData(-1);
    }

    private void loadData(int page) {

        long from;
        long to;
        // Turns the time choice into a range ending now; for example, 4 gives from = the first day
        // of this month (TimeUtil) and to = current millis, while 0, -1 and any unknown value send
        // from = to = -1.
        switch (mSelectedTime) {
            case 0:
                from = -1;
                to = -1;
                break;
            case 1:
                from = TimeUtil.getMondayMillis();
                to = System.currentTimeMillis();
                break;
            case 2:
                from = TimeUtil.getLastMondayMillis();
                to = System.currentTimeMillis();
                break;
            case 3:
                from = TimeUtil.getLastLastMondayMillis();
                to = System.currentTimeMillis();
                break;
            case 4:
                from = TimeUtil.getMonth1Millis();
                to = System.currentTimeMillis();
                break;
            case 5:
                from = TimeUtil.getLastMonth1Millis();
                to = System.currentTimeMillis();
                break;
            case 6:
                from = TimeUtil.getLastLastMonth1Millis();
                to = System.currentTimeMillis();
                break;
            default:
                from = -1;
                to = -1;
                break;
        }
        // Holds at most one id and is empty when no group is chosen.
        List<String> groups = new ArrayList();
        if (!TextUtils.isEmpty(mSelectedGroup)) {
            groups.add(mSelectedGroup);
        }

        // The sort key is also sent to the server, but sortData reorders locally when the result
        // arrives.
        mWorkloadAuditPresenter.getAuditTasks(groups, mSelectedUser, from, to, page, mSortType);

    }

    @Override
    protected void onDestroy() {
        // Unregistered first so a late event cannot call refreshData after the presenter has been
        // destroyed.
        EventBus.unregisterReceiver(receiver);
        if (mWorkloadAuditPresenter != null) {
            mWorkloadAuditPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // While a load is running, all filter and sort clicks are ignored, so the criteria cannot
        // change between request and result.
        if (mSrLayout.isRefreshing()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_state_filter) {
            EventAspect.triggerEvent("TFC_customized_workload_audit", "类型选择");
            // Built lazily once and reused; the adapter reads the shared mStateList.
            if (mStateFilterDialog == null) {
                mStateFilterDialog = new MaterialDialog.Builder(this)
                        .adapter(new StateFilterAdapter(this, mStateList, new StateFilterAdapter.OnFilterItemClickListener() {
                            @Override
                            public void onItemClick(TaskState stateBean) {
                                mStateFilterDialog.notifyItemsChanged();
                                mStateFilterDialog.dismiss();
                                mTvStateFilter.setText(stateBean.getResId());
                                // A state change only regroups the loaded tasks through
                                // bindDataToAdapter; no new request is made.
                                mSelectedState = stateBean.getState();
                                bindDataToAdapter();
                            }
                        }), new LinearLayoutManager(this))
                        .negativeText(android.R.string.cancel)
                        .build();
            }
            mStateFilterDialog.show();

        } else if (id == R.id.tv_other_filter) {
            EventAspect.triggerEvent("TFC_customized_workload_audit", "筛选");
            Intent intent = new Intent(this, FilterMemberActivity.class);
            intent.putExtra("groupId", mSelectedGroup);
            intent.putExtra("user", mSelectedUser);
            intent.putExtra("time", mSelectedTime);
            // The map is passed as Serializable and read back in onActivityResult as a HashMap.
            intent.putExtra("selRecords", (Serializable) mSelRecords);
            intent.putExtra("groupName", mGroupName);
            // Request code 10087 pairs with the result code 10086 checked in onActivityResult.
            startActivityForResult(intent, 10087);

        } else if (id == R.id.tv_sortby_start_time) {
            EventAspect.triggerEvent("TFC_customized_workload_audit", "排序_开始");
            // Sort buttons reorder the loaded list locally; the new key also applies to the next
            // request.
            setSortByTextColor(view);
            mSortType = SORTBY_START;
            sortData();

        } else if (id == R.id.tv_sortby_end_time) {
            EventAspect.triggerEvent("TFC_customized_workload_audit", "排序_截止");
            setSortByTextColor(view);
            mSortType = SORTBY_END;
            sortData();

        } else if (id == R.id.tv_sortby_priority_level) {
            EventAspect.triggerEvent("TFC_customized_workload_audit", "排序_优先级");
            setSortByTextColor(view);
            mSortType = SORTBY_PRIORITY;
            sortData();
        }
    }

    /**
     * Exactly the button passed in gets the selected color; any other view leaves all three grey.
     */
    private void setSortByTextColor(View view) {
        int selectColor = getResources().getColor(R.color.transaction_color_333333);
        int normalColor = getResources().getColor(R.color.transaction_color_999999);
        mTvSortByStartTime.setTextColor(view == mTvSortByStartTime ? selectColor : normalColor);
        mTvSortByEndTime.setTextColor(view == mTvSortByEndTime ? selectColor : normalColor);
        mTvSortByPriorityLevel.setTextColor(view == mTvSortByPriorityLevel ? selectColor : normalColor);
    }


    @Override
    public void loading(boolean isLoading) {
        mSrLayout.setRefreshing(isLoading);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindListData(List<DailyTask> taskList) {
        // A null result keeps the previous list, but the current sort and grouping are still
        // applied to it. If no list was ever bound, the empty starting list is sorted.
        if (taskList != null) {
            mAllTaskList = taskList;
        }
        sortData();
    }

    @Override
    public void appendListData(List<DailyTask> taskList) {
        // Each appended page is merged and the whole list re-sorted, so the order is global rather
        // than per page.
        if (mAllTaskList == null) {
            mAllTaskList = new ArrayList<>();
        }
        mAllTaskList.addAll(taskList);
        sortData();
    }

    private void sortData() {

        // tasks without a value (0 / empty) are sorted to the end
        if (mSortType.equals(SORTBY_END)) {
            Collections.sort(mAllTaskList, new Comparator<DailyTask>() {
                @Override
                public int compare(DailyTask lhs, DailyTask rhs) {
                    int result;
                    // Example for end times [0, 5, 3]: a zero goes after any non-zero and the rest
                    // ascend, giving [3, 5, 0].
                    if (lhs.getEndTime() == 0) {
                        result = rhs.getEndTime() == 0 ? 0 : 1;
                    } else {
                        result = rhs.getEndTime() == 0 || lhs.getEndTime() < rhs.getEndTime() ? -1 : (lhs.getEndTime() > rhs.getEndTime() ? 1 : 0);
                    }
                    return result;
                }
            });
        } else if (mSortType.equals(SORTBY_PRIORITY)) {
            Collections.sort(mAllTaskList, new Comparator<DailyTask>() {
                @Override
                public int compare(DailyTask lhs, DailyTask rhs) {
                    int result;
                    // Placement is decided by whether a priority id exists, but the order among
                    // tasks with ids comes from getPriorityOrder.
                    if (TextUtils.isEmpty(lhs.getPriorityLevelId())) {
                        result = TextUtils.isEmpty(rhs.getPriorityLevelId()) ? 0 : 1;
                    } else {
                        result = TextUtils.isEmpty(rhs.getPriorityLevelId()) || lhs.getPriorityOrder() < rhs.getPriorityOrder() ? -1 : (lhs.getPriorityOrder() > rhs.getPriorityOrder() ? 1 : 0);
                    }
                    return result;
                }
            });
        } else {
            // Handles SORTBY_START and any other key.
            Collections.sort(mAllTaskList, new Comparator<DailyTask>() {
                @Override
                public int compare(DailyTask lhs, DailyTask rhs) {
                    int result;
                    if (lhs.getStartTime() == 0) {
                        result = rhs.getStartTime() == 0 ? 0 : 1;
                    } else {
                        result = rhs.getStartTime() == 0 || lhs.getStartTime() < rhs.getStartTime() ? -1 : (lhs.getStartTime() > rhs.getStartTime() ? 1 : 0);
                    }
                    return result;
                }
            });
        }

        // Grouping runs after sorting so that each bucket keeps the sorted order.
        groupingData();

        bindDataToAdapter();
    }

    private void bindDataToAdapter() {
        List<TaskState> list = new ArrayList<>();
        List<List<DailyTask>> mapData = new ArrayList<>();
        // A section appears only when the state filter allows it and its bucket is non-empty; for
        // example, state 1 with no waiting tasks gives zero sections, and the empty view shows.
        if ((mSelectedState == 0 || mSelectedState == 1) && (mWaitApproveList != null && !mWaitApproveList.isEmpty())) {
            list.add(mStateList.get(1));
            mapData.add(mWaitApproveList);
        }
        if ((mSelectedState == 0 || mSelectedState == 2) && (mApprovedList != null && !mApprovedList.isEmpty())) {
            list.add(mStateList.get(2));
            mapData.add(mApprovedList);
        }
        mTaskAdapter.setData(list, mapData);
        // Every section is expanded after each rebind, because group clicks are consumed and could
        // not expand them.
        int groupCount = mLvTask.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mLvTask.expandGroup(i);
        }
    }

    private void groupingData() {
        // Cleared and refilled in place, because the adapter holds these same list objects.
        mApprovedList.clear();
        mWaitApproveList.clear();
        if (mAllTaskList != null && !mAllTaskList.isEmpty()) {
            int T = mAllTaskList.size();
            for (int i = 0; i < T; i++) {
                DailyTask t = mAllTaskList.get(i);
                // A task whose state is not WAIT_APPROVE, PASS or FAIL goes into neither bucket
                // and is never shown.
                switch (t.getApproveState()) {
                    case WAIT_APPROVE:
                        mWaitApproveList.add(t);
                        break;
                    case PASS:
                    case FAIL:
                        mApprovedList.add(t);
                        break;
                }
            }
        }
    }

    /**
     * Created with the activity instance, before onCreate registers it, so the field is never null
     * at registration.
     */
    private EventReceiver receiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                // Only this key reloads; every other bus event is ignored.
                case "event_task_workload_audit_changed":
                    refreshData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setLoadFinish() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If an extra is missing, user falls back to 0 and time to 0, and loadData treats a time
        // of 0 as no range.
        if (requestCode == 10087 && resultCode == 10086) {
            String groupId = data.getStringExtra("groupId");
            long user = data.getLongExtra("user", 0L);
            String groupName = data.getStringExtra("groupName");
            int time = data.getIntExtra("time", 0);
            Map<Integer, Integer> selRecords = (HashMap) data.getSerializableExtra("selRecords");
            setFilter(groupId, groupName, user, time, selRecords);
        }
    }

    /**
     * Replaces all member filters and reloads; the chosen state section and the sort key are kept.
     */
    private void setFilter(String groupId, String groupName, long user, int time, Map<Integer, Integer> selRecords) {
        mGroupName = groupName;
        mSelRecords = selRecords;
        mSelectedTime = time;
        mSelectedGroup = groupId;
        mSelectedUser = user;

        refreshData();
    }

}
