/*
 * Shows one kind of study task, either in progress or completed, in a paged RecyclerView with
 * pull-to-refresh, a load-more footer and loading, empty and error state views. On creation it
 * turns the task type into a numeric status, builds the list and footer, shows loading and binds
 * cached data from the store. Each resume, swipe refresh or read-status event then requests the
 * first page, and scrolling to the end requests the next page, starting at the current list size.
 * Responses replace or extend mUserTaskList, post the total on the event bus and push the list
 * through the intermediary to the adapter. The callbacks share offset, mUserTaskList, mTotalCount
 * and isLoadingMore.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.PagerResultUserTaskVoStore;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class BaseTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "BaseTaskFragment";

    //Data
    @Restore("task_page_type")
    private ETaskType eTaskType;
    /**
     * 1 for COMPLETED and 0 for every other type; it is sent with each request and in each
     * TaskStatusCount event.
     */
    private int taskStatus;//进行中,已完成任务
    /**
     * Index of the first item to request. When a response arrives, 0 replaces the list and any
     * other value appends to it. limit is the page size.
     */
    private int offset = 0;
    private int limit = 20;
    /**
     * Stays null until the cache or the first page supplies items, so every reader checks for null
     * first.
     */
    private List<UserTaskVo> mUserTaskList;
    private int mTotalCount;//数据总的数量
    /**
     * Set just before loadMore and cleared in both request callbacks, so only one next-page
     * request is pending at a time.
     */
    protected boolean isLoadingMore = false;//当前是否处于加载更多状态

    // UI
    private RecyclerView mRvTaskList;
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private StateViewManager stateViewManager;
    //Adapter
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    protected TaskListIntermediary mIntermediary;
    private LinearLayoutManager mLayoutManager;

    //footer
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    protected View mFooterView;

    public BaseTaskFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_list_frg;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // A retry shows the loading view again and repeats the request with whatever offset is
        // current.
        stateViewManager = StateViewManager.with(mRootView).retry(new RetryListener() {
            @Override
            public void onRetry() {
                BaseTaskFragment.this.showLoading();
                requestNetWork();
            }
        }).build();
        // The state manager's container wraps mRootView, so this container is what goes into the
        // fragment rather than the bare layout.
        return stateViewManager.getContainer();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: taskStatus must be set before any store call, and initList must create
        // mLayoutManager and mTaskListAdapter before setListener and initFootView use them.
        initStatus();
        initView();
        initList();
        setListener();
        initFootView();
        showLoading();
        loadLocalData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // A fresh request is made on every resume, starting again from the first page.
        offset = 0;
        requestNetWork();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRvTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();//最后一个可见的item
                // The footer is left out of this count. For example, with no header and 20 items
                // loaded, totalItemCount is 20, so a last visible position of 19 (or 20, the
                // footer) meets the test.
                int totalItemCount = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount();//总条数加表头
                // With the 20 items above and a total of 45, stopping at the end calls loadMore,
                // which requests items from offset 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1
                        && !isLoadingMore && mUserTaskList != null && mTotalCount > mUserTaskList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mUserTaskList != null && mTotalCount == mUserTaskList.size()) {
                    showNoMoreView();
                }
            }
        });
    }

    /**
     * 显示没有更多数据的提示
     */
    protected void showNoMoreView() {
        if (mRlFooter != null) {
            // INVISIBLE still takes up its space but hides the text when every row already fits on
            // screen.
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_task_no_more_data);
        }
    }

    protected void loadMore() {
        if (mUserTaskList != null) {
            // If 40 items are loaded, the next page starts at 40. With a null list the previous
            // offset is kept.
            offset = mUserTaskList.size();//每次加载新数据前，计算偏移量
        }
        showFooterLoading();
        requestNetWork();
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_task_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * recycleView的内容是否已经铺满全屏
     *
     * @return 内容铺满全屏返回true，反之，返回false
     */
    private boolean isContentOverScreen() {
        boolean b = false;
        if (mLayoutManager != null) {
            // Counts the positions from the first fully visible row to the last visible one.
            int fristPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
            int showPositionCount = lastPosition - fristPosition + 1;
            // Compares against the server total, not the loaded size. Example: a total of 3 with
            // no header and one footer gives positions 0 to 3, which is 4 rows, equal to 3 + 0 +
            // 1, so the result is false.
            if (showPositionCount != mTotalCount + mTaskListAdapter.getHeaderCount() + mTaskListAdapter.getFooterCount()) {
                b = true;
            }
        }
        return b;

    }

    private void initList() {
        // 列表
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIntermediary = new TaskListIntermediary(getActivity());
        mIntermediary.seteTaskType(eTaskType);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);

    }

    /**
     * 请求网络数据
     */
    private void requestNetWork() {
        // One method serves refresh and paging. The response branch reads offset when the callback
        // runs, not when the request was made.
        PagerResultUserTaskVoStore.get().getPagerResultUserTaskVo(taskStatus, offset, limit)
                .compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        hideSwipeRefresh();
                        mTotalCount = pagerResultUserTaskVo.getTotalCount();
                        // Posted before the list changes, so listeners get the server total even
                        // when the page is empty.
                        sendTaskStatusCount(mTotalCount);
                        if (offset == 0) {
                            // Takes the response list as it comes, so a null item list leaves
                            // mUserTaskList null.
                            mUserTaskList = pagerResultUserTaskVo.getItems();
                        } else {
                            if (pagerResultUserTaskVo.getItems() != null) {
                                mUserTaskList.addAll(pagerResultUserTaskVo.getItems());
                            }
                        }
                        // Only a non-null, zero-length list shows the empty view. A null list goes
                        // through completeRefresh and shows the content view.
                        if (mUserTaskList != null && mUserTaskList.size() == 0) {//网络返回数据为空
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        // Turns the footer back to the "more" text with no spinner, so another
                        // scroll to the end can retry the page.
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        //本地无数据的时候显示错误页面
                        if (mUserTaskList == null || mUserTaskList.isEmpty()) {
                            boolean isNetError = false;
                            if (throwable instanceof BizException) {
                                BizException bizException = (BizException) throwable;
                                if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                    isNetError = true;
                                }
                            }
                            showErr(isNetError);
                        }

                    }
                });
    }

    /**
     * 显示加载更多出错
     */
    protected void showErrFooterLoading() {
        if (getActivity() != null && mRlFooter != null) {
            mTvFooter.setText(R.string.el_task_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    public void initFootView() {
        // Inflated with no parent, then added as the adapter's footer. It starts invisible until a
        // footer state is set.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_task_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }


    /**
     * 加载本地数据
     */
    private void loadLocalData() {
        // Subscribes to cached data for this status. Only a non-empty cached list replaces the
        // current one, and errors are only logged, so the network request decides whether the
        // error view appears.
        PagerResultUserTaskVoStore.get().bindList(taskStatus)
                .compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        // The getActivity check skips updates that arrive after the fragment has
                        // left its activity.
                        if (pagerResultUserTaskVo != null && getActivity() != null) {
                            if (pagerResultUserTaskVo.getItems() != null && pagerResultUserTaskVo.getItems().size() > 0) {
                                mUserTaskList = pagerResultUserTaskVo.getItems();
                                mTotalCount = pagerResultUserTaskVo.getTotalCount();
                                sendTaskStatusCount(mTotalCount);
                                completeRefresh();
                                notifyData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(TAG, throwable.getMessage());
                    }
                });
    }

    private void initStatus() {
        // eTaskType must not be null here, because a switch on a null enum throws
        // NullPointerException.
        switch (eTaskType) {
            case UNDERWAY://已参加的任务
                taskStatus = 0;
                break;
            case COMPLETED://已完成的任务
                taskStatus = 1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    public void showLoading() {
        stateViewManager.showLoading();
    }

    public void hideLoading() {
        if (getActivity() != null) {
            // Swipe refresh is enabled again together with the content view. Both return early
            // once the fragment is detached.
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showContent();
        }
    }

    public void showEmptyView() {
        if (getActivity() != null) {
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showEmpty();
        }
    }

    public void showErr(boolean isNetError) {
        if (getActivity() != null && stateViewManager != null) {
            if (isNetError) {
                stateViewManager.showNetWorkFail();
            } else {
                stateViewManager.showLoadFail();
            }
        }
    }


    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }

    /**
     * The type goes under "task_page_type", the key eTaskType is restored from.
     */
    public static BaseTaskFragment newInstance(ETaskType taskType) {
        BaseTaskFragment fragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_page_type", taskType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getSubPageTitle() {
        return super.getSubPageTitle();
    }

    /**
     * 发送任务数量到item列表中
     *
     * @param count 总数
     */
    private void sendTaskStatusCount(int count) {
        // Carries the status with the count so listeners can tell the in-progress total from the
        // completed total.
        TaskStatusCount taskStatusCount = new TaskStatusCount();
        taskStatusCount.setCount(count);
        taskStatusCount.setStatus(taskStatus);
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT", taskStatusCount);
    }

    public synchronized void notifyData() {
        // Passes the current list to the intermediary and then redraws every row, including the
        // header and the footer.
        mIntermediary.setData(mUserTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Unlike hideSwipeRefresh, this also switches the state view from loading or error to the
     * content.
     */
    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    @Override
    public void onRefresh() {
        // The pull gesture reloads the first page, so the response replaces the list instead of
        // extending it.
        offset = 0;
        requestNetWork();
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS")
    private void onSetReadStatusSuccess() {
        offset = 0;
        // The sticky event is cleared so it is not delivered again, then the first page is
        // reloaded to show the new read status.
        EventBus.clearStickyEvents("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
        requestNetWork();
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_ENDED")
    private void onReceiveTaskEnd() {
        // Only shows a tip and does not reload the list.
        showMessage(getActivity().getResources().getString(R.string.el_task_ended_status_tip));
    }
}
