/*
 * Shows a paged list of the user's study units, fetched from PagerResultUserStudyUnitVoStore with
 * status 2 and a unit-type filter, in a RecyclerView with pull-to-refresh, load-more on scroll and
 * empty or retry state views. After creation, bindDefer subscribes once to the store's observable
 * for the current filter. Each resume, swipe refresh, count-change event or filter event resets
 * mPageNo to 0 and fetches through requestData, and load-more fetches later pages through the same
 * method. Both paths write into the shared data list the adapter renders. setBottomState picks the
 * adapter's footer state from the page size, the total count and the rows already held.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineCompleteAdapter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Title 已完成列表页
 */
public class EleStudyMineCompletedFragment extends BaseStudyTabFragment implements BaseViewBridge<List<UserStudyUnitVo>>, EleStudyMineOnClickListener {

    private RecyclerView mRvList;
    private SwipeRefreshLayout mSrlContainer;

    private LinearLayoutManager mLinearLayoutManager;
    private EleStudyMineCompleteAdapter mAdapter;
    private StateViewManager mStateViewManager;
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Rows the adapter renders: the same list object is given to the adapter, cleared on page 0 or
     * when empty, and appended to for later pages.
     */
    private List<LearningUnit> data = new ArrayList<>();
    /**
     * Last result from either requestData or bindDefer, overwritten even with null.
     */
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    /**
     * Page size sent to the store, and also the threshold setBottomState uses to tell a full page
     * from a short one.
     */
    private int page_Size = 15;
    /**
     * Zero-based page index: 0 means first load or refresh, and requestData clears data only then.
     */
    private int mPageNo = 0;
    private final int COMPLECTEDSTATE = 1;
    private boolean isAppBarAllVisible;

    /**
     * When true, initView reveals and wires the SimpleHeader; newInstance sets it.
     */
    public boolean isShowHeaderView = false;

    /**
     * Skips the list divider and is passed to CommonUtils.convertData as its last argument.
     */
    @Restore("is_new_ui")
    public boolean isNewUi = false;
    protected SimpleHeader mHeaderView;

    /**
     * 最后一个可见条目位置
     */
    private int lastVisibleItem;
    /**
     * 是否可以加载更多
     */
    private boolean isCanPage = false;
    /**
     * Status value passed to both store queries.
     */
    private int status = 2;
    /**
     * Default comma-separated unit types; onFilter rebuilds this and restores the default when the
     * filter is empty.
     */
    private String unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
    /**
     * Business types taken from filter values of the form unit;business, empty when unfiltered;
     * bindDefer appends it to unitType to form the store key.
     */
    private String businessType = "";
    /**
     * Subscription created by bindDefer, cancelled in onDestroy and when a filter event arrives.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment_completed;
    }

    /**
     * Only the bindDefer subscription is cancelled here; requestData's calls go through
     * bindLifecycle instead.
     */
    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Order matters: initStateViewManager wraps mRvList, which initView creates, and bindDefer's
     * callbacks use mAdapter and mStateViewManager, so both must exist before it subscribes.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyListFinish(getActivity(), getString(R.string.ele_my_list_finish));
        initView();
        initStateViewManager();
        bindDefer();
    }

    public static EleStudyMineCompletedFragment newInstance(boolean isShowHeaderView, boolean isNewUi) {

        EleStudyMineCompletedFragment fragment = new EleStudyMineCompletedFragment();
        fragment.isShowHeaderView = isShowHeaderView;
        fragment.isNewUi = isNewUi;
        return fragment;
    }

    /**
     * Every resume reloads from page 0, replacing whatever bindDefer or an earlier page put in
     * data.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestRefreshData();
    }

    /**
     * Enables swipe refresh only while the posted flag says the app bar is fully visible.
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAllVisible) {
        this.isAppBarAllVisible = isAllVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }


    private void initHeader() {

        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action closes the hosting activity.
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void initView() {

        mSrlContainer = (SwipeRefreshLayout)findViewCall(R.id.ele_study_learning_swipe);
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 0 and posts an event asking listeners to refresh the status counts.
                requestRefreshData();
                EventBus.postEvent("event_refresh_my_study_status_count");
            }
        });

        mRvList = (RecyclerView)findViewCall(R.id.ele_study_list);
        mRvList.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Remembered so the idle-state check below knows whether the last row is on
                // screen.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops with the last adapter position
                // visible, the footer is in state 3 (set by setBottomState when more rows remain)
                // and isCanPage is set.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == mAdapter.getItemCount())
                        && (mAdapter.getLoadState() == 3) && isCanPage) {
                    mAdapter.setBottomState(0);
                    // 需要加载数据：页码+1
                    mPageNo += 1;
                    // 请求后台加载更多数据
                    requestSearchLoadMore();
                }
            }
        });
        mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
        // The divider decoration is added only for the old UI.
        if (!isNewUi) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(), mLinearLayoutManager.getOrientation(),
                    R.color.ele_mystudy_color_10, (int)getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);

        // mHeaderView is looked up only here, so it stays null when the header is hidden.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader)findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void initStateViewManager() {
        // Wraps mRvList with empty and retry views and starts in the loading state until the first
        // result arrives.
        mStateViewManager = StateViewManager.with(mRvList)
                .empty(null,
                getString(R.string.ele_mystudy_mine_complete_nodata), null)
                .retry(new MyStudyRetryListener(this))
                .build();
        mStateViewManager.showLoading();
    }

    private void requestData() {
        // Fetches page mPageNo with the current filter. On success, page 0 clears data before
        // setBottomState counts existing rows and before showContent appends, so a refresh
        // replaces the list. A null result, null items or a total of 0 shows the empty view. On
        // failure, the load-fail view appears only if nothing is on screen, and the footer goes to
        // state 1, which onBottomLoadMoreClick accepts as a retry.
        bindLifecycle(PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(status, unitType, businessType, page_Size, mPageNo))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {

                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (null != pagerResultUserStudyUnitVo) {
                            if (mPageNo == 0) {// 加载第一页或者下拉刷新第一页
                                data.clear();
                            }
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getTotalCount() == 0) {
                                showEmpty();
                            } else {
                                // isCanPage is updated only here; bindDefer keeps whatever value
                                // was last set.
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), page_Size);
                                // 判断是否有更多数据
                                setBottomState(pagerResultUserStudyUnitVo, page_Size);

                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                            dismissRefresh();
                        } else {
                            showEmpty();
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        if (data.isEmpty()) {
                            showLoadFail();
                        }
                        // mPageNo is not rolled back, so a retry from the footer re-requests the
                        // page that failed.
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    private void bindDefer() {
        // Subscribes to the store observable keyed by unitType + businessType and status, created
        // lazily at subscription and run through applyIoSchedulers. Each emission replaces data
        // wholesale, clearing rows first, so setBottomState counts 0 existing rows. Errors are
        // only printed.
        subscription = Observable
                .defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
                    @Override
                    public Observable<PagerResultUserStudyUnitVo> call() {
                        return PagerResultUserStudyUnitVoStore.get()
                                .bindWithoutExam(unitType + businessType, status);
                    }
                })
                .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (null != pagerResultUserStudyUnitVo) {
                            data.clear();
                            // setBottomState handles a null item list, so it runs before the
                            // null check on the items below.
                            setBottomState(pagerResultUserStudyUnitVo, page_Size);
                            // Emptiness here is judged by the item list size, unlike requestData,
                            // which checks the total count.
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 首次加载、刷新
     */
    private void requestRefreshData() {
        // Resetting the page to 0 is what makes requestData clear the list before appending.
        mPageNo = 0;
        requestData();
    }

    /**
     * 加载更多
     */
    private void requestSearchLoadMore() {
        // Uses mPageNo as already set: the scroll listener increments it first, and the footer
        // retry reuses the failed page.
        requestData();
    }

    /**
     * 根据页面数据量和总数量判断是否可以继续加载更多 isCanPage 设置底部状态
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int pageSize) {
        // Only a full page can leave more rows, and dataSize must count only earlier pages, which
        // holds because callers run this before showContent appends. Example with 15 per page and
        // a total of 40: the first page gives 0+15=15 and the second gives 15+15=30, neither equal
        // to 40, so the footer becomes 3. The third page has 10 items, skips this branch and falls
        // through. With a total of 30, the second page gives exactly 30 and also falls through.
        if (pagerResultUserStudyUnitVo.getItems() != null && !pagerResultUserStudyUnitVo.getItems().isEmpty() && pagerResultUserStudyUnitVo.getItems().size() >= pageSize) {
            // 根据单页数据大小判断
            int totalCount = pagerResultUserStudyUnitVo.getTotalCount();
            int size = pagerResultUserStudyUnitVo.getItems().size();
            int dataSize = data.isEmpty() ? 0 : data.size();
            if (totalCount != (dataSize + size)) {
                // 后台数据集合减去当前数据集合，如果不等于0，设置为可以加载更多
                mAdapter.setBottomState(3);
                return;
            }
        }
        // Reached for a short or final page, or when no items came back; isCanPage then chooses
        // between 2 and 3.
        if (isCanPage) {
            mAdapter.setBottomState(2);
            return;
        }
        mAdapter.setBottomState(3);
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void showEmpty() {
        // Clears the shared rows and notifies the adapter, so rows from an earlier load are
        // dropped before the empty view shows.
        if (!data.isEmpty()) {
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    @Override
    public void showContent(List<UserStudyUnitVo> tempData) {
        // Appends rather than replaces: converted rows go onto data, and callers clear it on page
        // 0. setData hands the same list back to the adapter together with the current isCanPage.
        mStateViewManager.showContent();
        if (tempData != null) {
            data.addAll(CommonUtils.convertData(tempData, false, false, true, isNewUi));
        }
        if (mAdapter == null) {
            mAdapter = new EleStudyMineCompleteAdapter(getActivity(), data, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setCanPage(isCanPage);
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showRefresh() {

        mSrlContainer.setRefreshing(true);
    }

    /**
     * No-op; swipe enablement is driven by setAppBarAllVisible instead.
     */
    @Override
    public void setRefreshEnable(boolean isEnable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    }

    @Override
    public void dismissRefresh() {

        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void showToast(String message) {
        showSnackBar(message);
    }

    @Override
    public void onItemClick(EleStudyListItem eleStudyListItem) {
        toStudyDdeil(eleStudyListItem);
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem eleStudyListItem) {
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Accepts only footer state 1, which requestData's error handler sets; mPageNo is left
        // unchanged, so the failed page is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            // 请求后台加载更多数据
            requestSearchLoadMore();
        }
    }


    /**
     * 跳转到学习详情
     */
    private void toStudyDdeil(EleStudyListItem eleStudyUnitVo) {
        // Opens the unit by type. Public courses and trainings each use their module's component
        // URI with the object id appended when one is configured, and otherwise make a direct API
        // call with the activity; trainings also pass the object name. Other types do nothing.
        if (eleStudyUnitVo.getObjectType() != null && eleStudyUnitVo.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
            // 公开课跳转规则
            String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), eleStudyUnitVo.getObjectId());
            } else {
                EleAppFactory.getInstance().goPage(getActivity(), uri + eleStudyUnitVo.getObjectId());
            }
        } else if (eleStudyUnitVo.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
            MethodProtocol trainCertification = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
            String uri = trainCertification.getCmpUri();
            if (TextUtils.isEmpty(uri)) {
                trainCertification.doAPICallWithActivity(getActivity(), eleStudyUnitVo.getObjectId(), eleStudyUnitVo.getObjectName());
            } else {
                EleAppFactory.getInstance().goPage(getActivity(), uri + eleStudyUnitVo.getObjectId());
            }

        }
    }

    /**
     * Any change to the finish count reloads from page 0.
     */
    @ReceiveEvents(name = "event_on_study_status_finish_count_changed")
    public void onFinishCountChanged() {
        requestRefreshData();
    }

    @ReceiveEvents(name = "ele_my_study_event_on_filter")
    public void onFilter(List<SingleFilterResult> filterResults) {
        // The bindDefer subscription is cancelled, so emissions keyed by the old filter strings
        // stop replacing data.
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // A missing first result or an empty value list restores the default unit types with no
        // business type.
        if (filterResults.isEmpty() || filterResults.get(0) == null) {
            unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
            businessType = "";
        } else if (filterResults.get(0).getValueList() == null || filterResults.get(0).getValueList().isEmpty()) {
            unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
            businessType = "";
        } else {
            // Only the first filter group is read. Values with ';' split into unit and business
            // parts, and values without one go to unitType only. Example: ["plan;x",
            // "auxo-train;y", "plan;z"] gives unitType "plan,auxo-train" and businessType "x,y,z".
            // A part already present as a substring of the built string is not appended again.
            List<String> valueList = filterResults.get(0).getValueList();
            int size = valueList.size();
            unitType = "";
            businessType = "";
            for (int i = 0; i < size; i++) {
                String value = valueList.get(i);
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains(";")) {//对于业务类型的是以";"分隔
                        String[] temp = value.split(";");
                        if (i == 0) {
                            unitType = temp[0];
                            businessType = temp[1];
                        } else {
                            if (!unitType.contains(temp[0])) {
                                unitType = unitType + "," + temp[0];
                            }
                            if (!businessType.contains(temp[1])) {
                                businessType = businessType + "," + temp[1];
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(unitType)) {
                            unitType = value;
                        } else {
                            unitType = unitType + "," + value;
                        }
                    }
                }

            }
        }
        // Reloads page 0 with the new filter through requestData; bindDefer is not subscribed
        // again.
        requestRefreshData();

    }

    /**
     * Title stateViewManager点击重新加载监听器
     */
    private static class MyStudyRetryListener implements RetryListener {

        /**
         * Held weakly, so the listener kept by the state view manager doesn't keep the fragment
         * strongly reachable.
         */
        private WeakReference<EleStudyMineCompletedFragment> eleStudyMineCompletedFragment;

        public MyStudyRetryListener(EleStudyMineCompletedFragment eleStudyMineCompletedFragment) {
            this.eleStudyMineCompletedFragment = new WeakReference<EleStudyMineCompletedFragment>
                    (eleStudyMineCompletedFragment);
        }

        @Override
        public void onRetry() {
            // After the fragment is collected a retry does nothing; otherwise it shows loading and
            // re-requests the current mPageNo without resetting it.
            if (null != eleStudyMineCompletedFragment && null != eleStudyMineCompletedFragment.get()) {
                eleStudyMineCompletedFragment.get().mStateViewManager.showLoading();
                eleStudyMineCompletedFragment.get().requestData();
            }
        }
    }
}
