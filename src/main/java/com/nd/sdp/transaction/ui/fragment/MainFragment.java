/*
 * Shows the tasks for one calendar date in a sticky-header list, with pull-to-refresh, a
 * state-filter dialog, a separate filter screen and three sort labels. Picking a date stores it in
 * the static year, month and day fields, formats it and asks the presenter for that date's tasks.
 * Results come back through the IView callbacks: bindListData fills or reuses the adapter and
 * passes one representative task to the host activity through FragmentInteraction.process. Order
 * matters: onAttach requires the host to implement FragmentInteraction, bindView creates the
 * presenter before initData uses it, and onDestroy unregisters the date receiver and the event-bus
 * receiver registered in initData.
 */
package com.nd.sdp.transaction.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskState;
import com.nd.sdp.transaction.ui.activity.FilterActivity;
import com.nd.sdp.transaction.ui.activity.MainActivity;
import com.nd.sdp.transaction.ui.activity.TransactionDetailActivity;
import com.nd.sdp.transaction.ui.activity.adapter.StateFilterAdapter;
import com.nd.sdp.transaction.ui.calendar.schedule.CalendarLayout;
import com.nd.sdp.transaction.ui.calendar.schedule.OnCalendarClickListener;
import com.nd.sdp.transaction.ui.fragment.adapter.DailyTaskListAdapter2;
import com.nd.sdp.transaction.ui.presenter.IMainFragmentPresenter;
import com.nd.sdp.transaction.ui.presenter.MessagePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.DailyTakTitleView;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersListView;
import com.nd.sdp.android.abi.ui.widget.StickyListView.WrapperViewList;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * The fragment is itself the listener for calendar clicks, list item clicks and long clicks,
 * pull-to-refresh and the filter and sort label clicks, so all user input is routed through the
 * methods below.
 */
public class MainFragment extends BaseFragment implements OnCalendarClickListener, IMainFragmentPresenter.IView,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener {

    private static final String TAG = "MainFragment";

    private CalendarLayout mMainFrameLayout;
    private StickyListHeadersListView mListView;
    private SwipeRefreshLayout mRefreshLayout;
    private String selectDateStr;
    private DailyTakTitleView mTopTitleView;

    private DailyTaskListAdapter2 mAdapter;
    private FragmentInteraction listterner;

    private MainFragmentPresenterImpl mPresenter;
    private MessagePresenter messagePresenter;
    private GifDrawable gifDrawable;
    /**
     * Month is zero-based as Calendar.MONTH returns it, and 1 is added only when the date is
     * formatted. Being static, these values outlive any single fragment instance and are what
     * refresh and event-bus reloads query.
     */
    public static int mCurrentSelectYear = 0;     //点击日期
    public static int mCurrentSelectMonth = 0;
    public static int mCurrentSelectDay = 0;
    private DateBroadcast mDateBroadcast;
    private TextView mTvStateFilter;
    private TextView mTvOtherFilter;
    private TextView mTvSortByStartTime;
    private TextView mTvSortByEndTime;
    private TextView mTvSortByPriorityLevel;

    private View mViewBlack;
    private MaterialDialog mStateFilterDialog;

    /**
     * Current filter values, kept so they can be sent back to FilterActivity when it is opened
     * again; they are replaced only by setFilter.
     */
    private String mGroupId = "";
    private String mPriorityId = "";
    /**
     * Passed to startActivityForResult on the hosting activity rather than on this fragment, so
     * the result is delivered to the activity's onActivityResult.
     */
    public static final int FILTER_REQUEST_CODE = 10087;
    private Map<Integer, Integer> mSelRecords = new HashMap<>();
    private int mType;

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing here keeps later listterner.process calls from ever running against a host that
        // cannot receive them.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }

        listterner = (FragmentInteraction) activity;
    }

    @Override
    @Nullable
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.transaction_fragment_task_list_main, container, false);
    }

    @Override
    protected void bindView() {
        mMainFrameLayout = (CalendarLayout)searchViewById(R.id.frame_main);
        mMainFrameLayout.setOnCalendarClickListener(this);

        // The list is owned by the calendar layout, so it is fetched from it instead of by id.
        mListView = mMainFrameLayout.getSwipeMenuListView();
        View emptyView = searchViewById(R.id.ll_empty);
        ImageView ivEmpty = (ImageView) searchViewById(R.id.iv_empty);
        // If decoding the GIF fails, the exception is only logged and gifDrawable stays null,
        // which gifRun and onDestroy both check for.
        try {
            gifDrawable = new GifDrawableBuilder()
                    .from(getResources(), R.drawable.transaction_empty_task)
                    .build();
            ivEmpty.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            Log.e(TAG, "bindView: " , e );
        }
        mTopTitleView = (DailyTakTitleView) searchViewById(R.id.title_view);
        // bindListData also hides the whole list with GONE when all three lists are empty, so
        // emptiness is handled in two places.
        mListView.setEmptyView(emptyView);

        mRefreshLayout = (SwipeRefreshLayout)searchViewById(R.id.swipe_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mTvStateFilter = (TextView) searchViewById(R.id.tv_state_filter);
        mTvOtherFilter = (TextView) searchViewById(R.id.tv_other_filter);
        mTvSortByStartTime = (TextView) searchViewById(R.id.tv_sortby_start_time);
        mTvSortByEndTime = (TextView) searchViewById(R.id.tv_sortby_end_time);
        mTvSortByPriorityLevel = (TextView) searchViewById(R.id.tv_sortby_priority_level);
        mViewBlack = searchViewById(R.id.view_black);

        // Must be created here, because initData and setCurrentSelectDate call mPresenter right
        // after this method.
        mPresenter = new MainFragmentPresenterImpl(this);
        mTvStateFilter.setOnClickListener(this);
        mTvOtherFilter.setOnClickListener(this);
        mTvSortByStartTime.setOnClickListener(this);
        mTvSortByEndTime.setOnClickListener(this);
        mTvSortByPriorityLevel.setOnClickListener(this);
        mViewBlack.setOnClickListener(this);
        // These tags are the sort codes that setSortByTextColor unboxes and passes to
        // mPresenter.setOrder: start time 0, end time 1, priority 2.
        mTvSortByStartTime.setTag(0);
        mTvSortByEndTime.setTag(1);
        mTvSortByPriorityLevel.setTag(2);
    }

    @Override
    protected void initData() {

        mDateBroadcast = new DateBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // Registered on the activity, and unregistered in onDestroy with the same instance.
        getActivity().registerReceiver(mDateBroadcast, intentFilter);

        if (CommonUtil.isNeedSyncBetween()) {
            mPresenter.syncBetween();
        }

        // initDate runs last; it selects today, which triggers the first task query.
        super.initData();
        initDate();
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    private void initDate() {
        // The event-bus receiver is registered before the first query, so a sync-finish or refresh
        // event arriving afterwards reloads the selected date.
        EventBus.registerReceiver(receiver);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so for the third month 2 is stored, and
        // setCurrentSelectDate turns it into 3 only when formatting.
        setCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClickDate(int year, int month, int day, boolean changeData) {
        // Clicks that do not change data leave the selection and the list as they are.
        if (changeData) {
            setCurrentSelectDate(year, month, day);
        }
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        // Only a MainActivity host is told about calendar page changes; any other host ignores
        // them.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).onCalendarPageChange(year, month, day);
        }
    }

    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).resetMainTitleDate(year, month, day);
        }
        // For example, month index 2 is formatted as month 3. The same string is handed to the
        // adapter in bindListData.
        selectDateStr = TimeUtil.getDate(year, month + 1, day);
        mPresenter.getTaskData(selectDateStr);
    }

    public void scrollToTop() {
        mMainFrameLayout.scrollToTop();
    }

    @Override
    public void loading(boolean b) {
        // Only stops the spinner; loading(true) does nothing, since the spinner is started by the
        // user's pull gesture.
        if(!b && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void toast(String msg) {
        // do nothing
    }

    @Override
    public void bindListData(List<DailyTask> unClaimedTaskList, List<DailyTask> waitDoTaskList, List<DailyTask> finishTaskList) {

        if ((unClaimedTaskList != null && !unClaimedTaskList.isEmpty()) ||
                (waitDoTaskList != null && !waitDoTaskList.isEmpty()) ||
                (finishTaskList != null && !finishTaskList.isEmpty())){
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
        }
        // The adapter is built once and registered as scroll and global-layout listener; later
        // results go through init so those listeners are not added again.
        if (mAdapter == null) {
            mAdapter = new DailyTaskListAdapter2(unClaimedTaskList, waitDoTaskList, finishTaskList, selectDateStr, mTopTitleView);

            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            mListView.setOnScrollListener(mAdapter);
            mListView.getViewTreeObserver().addOnGlobalLayoutListener(mAdapter);

        } else {
            mAdapter.init(unClaimedTaskList, waitDoTaskList, finishTaskList, selectDateStr, mTopTitleView);
        }
        getDailyTaskData(unClaimedTaskList, waitDoTaskList, finishTaskList);
    }

    /**
     * 根据状态的选择传递DailyTask对象
     */
    private void getDailyTaskData(List<DailyTask> unClaimedTaskList, List<DailyTask> waitDoTaskList, List<DailyTask> finishTaskList){
        // When nothing matches, this empty task is still passed on, so process always receives a
        // non-null object.
        DailyTask dailyTask = new DailyTask();
        if ((unClaimedTaskList != null && !unClaimedTaskList.isEmpty()) ||
                (waitDoTaskList != null && !waitDoTaskList.isEmpty()) ||
                (finishTaskList != null && !finishTaskList.isEmpty())) {
            // State codes match the TaskState ids built in onClick: 0 all, 1 unclaimed, 2 waiting,
            // 3 finished; any other value takes the finished branch. Example: state 2 with an
            // empty waiting list but finished tasks present still sends the empty task.
            int state =  mPresenter.getStateFilter();
            if(state == 0) {
                if (unClaimedTaskList != null && !unClaimedTaskList.isEmpty()) {
                    dailyTask = unClaimedTaskList.get(0);
                } else if (waitDoTaskList != null && !waitDoTaskList.isEmpty()) {
                    dailyTask = waitDoTaskList.get(0);
                } else if (finishTaskList != null && !finishTaskList.isEmpty()) {
                    dailyTask = finishTaskList.get(0);
                }
            } else if(state == 1) {
                if(unClaimedTaskList != null && !unClaimedTaskList.isEmpty()) {
                    dailyTask = unClaimedTaskList.get(0);
                }
            } else if(state == 2) {
                if(waitDoTaskList != null && !waitDoTaskList.isEmpty()) {
                    dailyTask = waitDoTaskList.get(0);
                }
            } else {
                if(finishTaskList != null && !finishTaskList.isEmpty()) {
                    dailyTask = finishTaskList.get(0);
                }
            }
            // Both branches notify the host, with the first matching task or with the empty one.
            listterner.process(dailyTask);
        } else { //如果筛选出之后无数据情况下处理
            listterner.process(dailyTask);
        }
    }

    @Override
    public void gifRun(boolean run) {
        // Null when the GIF failed to load or after onDestroy; a recycled drawable must not be
        // started again.
        if (gifDrawable == null || gifDrawable.isRecycled()) {
            return;
        }
        if (run && !gifDrawable.isRunning()) {
            gifDrawable.start();
        } else if (!run && gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
    }

    @Override
    public void submitSuccess(DailyTask dailyTask) {
        // Only a successful submit is written locally; when updateLocalSuccess is reported, the
        // event it posts makes the receiver below reload the list.
        mPresenter.updateLocalTask(dailyTask);
    }

    @Override
    public void submitFailed() {
    }

    @Override
    public void updateLocalSuccess() {
        // Handled by receiver at the end of this class, which queries the stored date again.
        EventBus.postEvent("event_refresh_list");
    }

    @Override
    public void updateLocalFailed() {
    }

    @Override
    public void showFilter() {
        // Hides all three sort labels; nothing in this class shows them again.
        mTvSortByStartTime.setVisibility(View.GONE);
        mTvSortByEndTime.setVisibility(View.GONE);
        mTvSortByPriorityLevel.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks coming from the sticky list's inner WrapperViewList open the detail screen.
        if (parent instanceof WrapperViewList) {
            DailyTask item = mAdapter.getItem(position);
            EventAspect.triggerEvent("TFC_home_tab", "单击任务");
            TransactionDetailActivity.start(getActivity(), item);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        Object item = mAdapter.getItem(position);
        if (item instanceof DailyTask) {
            final DailyTask task = (DailyTask) item;
            // Unclaimed tasks cannot be pinned; returning true consumes the long press so no
            // normal click follows.
            if (task.getState() == DailyTask.STATE_WAIT_UNCLAIMED) {
                return true;
            }
            String[] dialogItem;
            // isTop 0 means not pinned, so the dialog offers a single item: pin or unpin.
            if (task.getIsTop() == 0) {
                dialogItem = new String[]{getResources().getString(R.string.transaction_set_top)};
            }else {
                dialogItem = new String[]{getResources().getString(R.string.transaction_cancel_top)};

            }
            MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                    .items(dialogItem)
                    .negativeText(getActivity().getString(R.string.transaction_cancel))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .itemsCallback(new MaterialDialog.ListCallback() {

                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // The flag is checked again when the item is picked and flipped on the
                            // task before it is submitted, so the in-memory task already reflects
                            // the new pin state.
                            if (task.getIsTop() == 0) {
            
                                EventAspect.triggerEvent("TFC_home_tab", "置顶");
                                task.setIsTop(1);
                                mPresenter.submitTop(task);
                            } else {
                                EventAspect.triggerEvent("TFC_home_tab", "取消置顶");
                                task.setIsTop(0);
                                mPresenter.cancelTop(task);
                            }
                        }
                    }).build();

            materialDialog.show();
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // After the database-changed event, the stored date is queried again; loading(false) then
        // stops the spinner.
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        // Formats the static fields the same way setCurrentSelectDate does, adding 1 to the
        // zero-based month.
        mPresenter.getTaskData(TimeUtil.getDate(mCurrentSelectYear, mCurrentSelectMonth+1, mCurrentSelectDay));
    }

    /**
     * 通过FilterActivity返回的值进行数据的重新请求
     */
    public void setFilter(String groupId, String priorityId, int typeId, Map<Integer, Integer> selRecords) {
        // Each value is stored for the next launch of FilterActivity and pushed into the
        // presenter; onFilterSelect then applies them together.
        mSelRecords = selRecords;
        mType = typeId;
        mGroupId = groupId;
        mPriorityId = priorityId;
        mPresenter.setPriorityLevelId(priorityId);
        mPresenter.setGroupId(groupId);
        mPresenter.setTaskType(typeId);
        mPresenter.onFilterSelect();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_state_filter) {
            // The dialog is built on first use and kept, so the state chosen earlier stays marked
            // on later openings. The ids 0 to 3 are the state codes that getDailyTaskData branches
            // on.
            if (mStateFilterDialog == null) {
                List<TaskState> strStateList = new ArrayList<>();
                TaskState strAll = new TaskState(0, R.string.transaction_all, "", true);
                strStateList.add(strAll);
                TaskState strUnClaimed = new TaskState(1, R.string.transaction_un_claimed, "", false);
                strStateList.add(strUnClaimed);
                TaskState strWaitDo = new TaskState(2, R.string.transaction_wait_do, "", false);
                strStateList.add(strWaitDo);
                TaskState strFinished = new TaskState(3, R.string.transaction_finished, "", false);
                strStateList.add(strFinished);
                mStateFilterDialog = new MaterialDialog.Builder(getContext())
                        .adapter(new StateFilterAdapter(getContext(), strStateList, new StateFilterAdapter.OnFilterItemClickListener() {
                            @Override
                            public void onItemClick(TaskState stateBean) {
                                EventAspect.triggerEvent("TFC_home_tab","列表类型选择");
                                switch (stateBean.getState()) {
                                    case 0:
                                        EventAspect.triggerEvent("TFC_home_list_select","全部");
                                        break;
                                    case 1:
                                        EventAspect.triggerEvent("TFC_home_list_select","待领取");
                                        break;
                                    case 2:
                                        EventAspect.triggerEvent("TFC_home_list_select","待执行");
                                        break;
                                    case 3:
                                        EventAspect.triggerEvent("TFC_home_list_select","已完成");
                                        break;
                                    default:
                                        EventAspect.triggerEvent("TFC_home_list_select","全部");
                                        break;
                                }
                                // The item list is refreshed before dismissing; the label then
                                // shows the chosen state, and the presenter reapplies the filters.
                                mStateFilterDialog.notifyItemsChanged();
                                mStateFilterDialog.dismiss();
                                mTvStateFilter.setText(stateBean.getResId());
                                mPresenter.setStateFilter(stateBean.getState());
                                mPresenter.onFilterSelect();
                            }
                        }), new LinearLayoutManager(getContext()))
                        .negativeText(android.R.string.cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                EventAspect.triggerEvent("TFC_home_list_select","取消");
                            }
                        }).build();
            }
            mStateFilterDialog.show();
        } else if (id == R.id.tv_other_filter) {
            EventAspect.triggerEvent("TFC_home_tab","筛选");
            Intent intent = new Intent(mActivity, FilterActivity.class);
            // The current filter values are passed under these keys; the selection map is cast to
            // Serializable to fit into the Intent.
            intent.putExtra("groupId", mGroupId);
            intent.putExtra("priorityId", mPriorityId);
            intent.putExtra("typeId", mType);
            intent.putExtra("selRecords", (Serializable)mSelRecords);
            // Launched from the activity, so FILTER_REQUEST_CODE comes back to the activity, not
            // to this fragment.
            mActivity.startActivityForResult(intent, FILTER_REQUEST_CODE);
        } else if (id == R.id.tv_sortby_start_time) {
            EventAspect.triggerEvent("TFC_home_tab","排序_开始");
            setSortByTextColor(view);
        } else if (id == R.id.tv_sortby_end_time) {
            EventAspect.triggerEvent("TFC_home_tab","排序_截止");
            setSortByTextColor(view);
        } else if (id == R.id.tv_sortby_priority_level) {
            EventAspect.triggerEvent("TFC_home_tab","排序_优先级");
            setSortByTextColor(view);
        }
    }

    /**
     * 设置排序颜色
     */
    private void setSortByTextColor(View view) {
        // Darkens the tapped label and greys the other two, then sends that label's tag as the
        // sort order.
        int selectColor = getResources().getColor(R.color.transaction_color_333333);
        int normalColor = getResources().getColor(R.color.transaction_color_999999);
        mTvSortByStartTime.setTextColor(view == mTvSortByStartTime ? selectColor : normalColor);
        mTvSortByEndTime.setTextColor(view == mTvSortByEndTime ? selectColor : normalColor);
        mTvSortByPriorityLevel.setTextColor(view == mTvSortByPriorityLevel ? selectColor : normalColor);
        // Every view passed here must be one of the three sort labels, because only they carry the
        // Integer tags set in bindView that are unboxed here.
        mPresenter.setOrder((Integer) view.getTag());
        mPresenter.onFilterSelect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycling frees the GIF's native memory; setting the field to null makes later gifRun
        // calls return early.
        if (gifDrawable != null) {
            gifDrawable.recycle();
            gifDrawable = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        if (messagePresenter != null) {
            messagePresenter.onDestroy();
        }

        // Pairs with registerReceiver in initData and EventBus.registerReceiver in initDate.
        getActivity().unregisterReceiver(mDateBroadcast);
        EventBus.unregisterReceiver(receiver);
    }

    public void setTodayToView() {
        mMainFrameLayout.setTodayToView();
    }

    public void setCalendarShowState() {
        mMainFrameLayout.setCalendarShowState();
    }

    /**
     * Fires on the system date-change broadcast and moves the calendar back to today.
     */
    class DateBroadcast extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            setTodayToView();
        }
    }

    /**
     * Reloads the stored date on sync-finish and local-refresh events; every other event name is
     * ignored.
     */
    private EventReceiver receiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String s, Object o) {
            switch (s) {
                case "event_sync_finish":
                case "event_refresh_list":
                    mPresenter.getTaskData(TimeUtil.getDate(mCurrentSelectYear, mCurrentSelectMonth+1, mCurrentSelectDay));
                    break;
            }
        }
    };

    /**
     * Contract the host activity must implement; it receives the task chosen in getDailyTaskData
     * after each list update.
     */
    public interface FragmentInteraction {
        void process(DailyTask data);
    }
}
