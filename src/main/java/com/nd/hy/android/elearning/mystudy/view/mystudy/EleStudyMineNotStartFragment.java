/*
 * Shows the not-started study units in a swipe-refreshable, paged RecyclerView and lets the user
 * open or cancel a unit. After creation, a deferred binding to PagerResultUserStudyUnitVoStore
 * fills the list from the stored page for the current type filter. Refresh, resume, filter and
 * cancel events all reset mPageNo to 0 and call requestData. Scrolling to the end raises the page
 * number and appends the next page. Both paths share data (converted cards for the adapter) and
 * dataList (the raw VOs, indexed by position for the cancel dialog). The adapter's bottom state
 * decides whether a further page or a retry may be requested.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyTypeItem;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseViewBridge;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineLearningAdapter;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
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
 * Implements the view bridge callbacks (refresh, loading, empty, content), which the fragment
 * calls itself from its request subscribers.
 */
public class EleStudyMineNotStartFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener, BaseViewBridge<List<UserStudyUnitVo>> {

    protected SimpleHeader mHeaderView;

    private StateViewManager mStateViewManager;
    private EleStudyMineLearningAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Raw VOs, kept in the same order as data so a position taken from a command maps to the unit
     * that was shown.
     */
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Cards built from dataList by CommonUtils.convertData; the adapter shares this same list
     * instance.
     */
    private List<LearningUnit> data = new ArrayList<>();

    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    /**
     * Adapter position of the last visible row, updated on every scroll and checked when scrolling
     * stops.
     */
    private int lastVisibleItem;

    private int pageSize = 15;// 每页最大列表值
    /**
     * Zero-based; refresh paths set it to 0, and only the scroll listener raises it.
     */
    private int mPageNo = 0;//当前页码值

    /**
     * Holds the latest page result, whether it came from the deferred binding or from requestData.
     */
    protected PagerResultUserStudyUnitVo mEleStudyMine;

    /**
     * Deferred store binding from bindDefer; onFilter and onDestroy unsubscribe it.
     */
    private Subscription subscription;

    public boolean isShowHeaderView = false;
    /**
     * Restored under the key "is_new_ui"; it selects the card conversion style and whether list
     * dividers are drawn.
     */
    @Restore("is_new_ui")
    public boolean isNewUi = false;

    private boolean isAppBarAllVisible;

    /**
     * Set from the total count on each successful request; paging on scroll and the bottom state
     * both depend on it.
     */
    private boolean isCanPage = false;

    private int status = 0;
    /**
     * Default comma-separated unit types, restored by onFilter whenever the filter result is
     * empty.
     */
    private String unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";//open-course=课程,opencourse_2=课程2.0,auxo-specialty=专业,plan=学习路径,auxo-train=培训 (多个以逗号分隔)
    private String businessType = "";
    //业务类型 (多个以逗号分隔)

    public static EleStudyMineNotStartFragment newInstance(boolean isShowHeaderView, boolean isNewUi) {
        // Flags are set on the instance rather than passed in arguments; isNewUi can still come
        // back on recreation through its restore key.
        EleStudyMineNotStartFragment eleStudyMineNotStartFragment = new EleStudyMineNotStartFragment();
        eleStudyMineNotStartFragment.isShowHeaderView = isShowHeaderView;
        eleStudyMineNotStartFragment.isNewUi = isNewUi;
        return eleStudyMineNotStartFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Only the deferred subscription is held here; requestData and requestForCancel
        // subscriptions go through bindLifecycle instead.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {

    }

    @Override
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();

    }

    @Override
    public void showEmpty() {
        // Clears the shared card list before notifying, so the adapter shows no stale rows behind
        // the empty state.
        if (!data.isEmpty()) {
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    @Override
    public void showContent(List<UserStudyUnitVo> tempData) {
        mStateViewManager.showContent();
        // Appends rather than replaces, so page 0 relies on callers clearing data and dataList
        // first; null or empty input only re-notifies the adapter.
        if (tempData != null && tempData.size() > 0) {
            data.addAll(CommonUtils.convertData(tempData, false, false, true, isNewUi));
            dataList.addAll(tempData);
        }
        if (mAdapter == null) {
            mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem item) {

    }

    @Override
    public void onBottomLoadMoreClick() {
        // Runs only when the bottom state is 1, which the error handler in requestData sets.
        // mPageNo is left unchanged, so the page that failed is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    /**
     * Shows the cancel confirmation through ViewUtil, tagged with the dialog class name.
     */
    private void showCandleDialog(final UserStudyUnitVo item) {
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getCancelConfirmDlg(item);
            }
        }, CommonConfirmDlg.class.getSimpleName());
    }

    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Starts the cancel request before dismissing; the result arrives later in
                // requestForCancel's subscriber.
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every resume reloads from page 0, so changes made elsewhere show up.
        requestRefreshData();
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views and the adapter must exist before listeners attach. The state
        // manager wraps mRvList after setView. bindDefer runs last because its callbacks use
        // mAdapter and mStateViewManager.
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        initStateViewManager();
        bindDefer();
    }

    private void initStateViewManager() {
        // Starts in the loading state; the retry listener reloads the current page.
        mStateViewManager = StateViewManager.with(mRvList)
                .empty(null, getString(R.string.ele_mystudy_mine_not_start_nodata), null)
                .retry(new MyStudyRetryListener(this))
                .build();
        mStateViewManager.showLoading();
    }

    private void bindDefer() {
        // defer reads unitType + businessType and status only when subscribed, so the stored page
        // matches the filter active at that moment.
        subscription = Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore
                        .get()
                        .bindWithoutExam(unitType + businessType, status);
            }
        }).compose(EleStudyMineNotStartFragment.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        // A null result changes nothing on screen; otherwise the lists are
                        // replaced, not appended.
                        if (pagerResultUserStudyUnitVo != null) {
                            data.clear();
                            dataList.clear();
                            // Runs after the lists are cleared, so the data-size term inside
                            // setBottomState is 0 here.
                            setBottomState(pagerResultUserStudyUnitVo, pageSize);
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

    private void initView() {
        // The adapter is created here with the shared data list, so mAdapter is already non-null
        // when showContent first runs.
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);
    }

    private void initListener() {
        // A pull posts a count-refresh event for other listeners and reloads this list from page
        // 0.
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                EventBus.postEvent("event_refresh_my_study_status_count");
                requestRefreshData();
            }
        });
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last adapter row visible, the
                // bottom state is 3 and paging is allowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (mAdapter.getLoadState() == 3 && isCanPage) {
                        mAdapter.setBottomState(0);
                        // Raised before the request, so requestData fetches the next page and
                        // keeps the rows already loaded.
                        mPageNo = mPageNo + 1;
                        requestSearchLoadMore();
                    }
                }
            }
        });
    }

    private void setView() {
        setEmptyTips();
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The old UI separates rows with 15dp dividers in the list background color; the new UI
        // adds none.
        if (!isNewUi) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(
                    getActivity(),
                    mLinearLayoutManager.getOrientation(),
                    R.color.ele_mystudy_pltCourseStudyListBackground,
                    (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp)
            );
            mRvList.addItemDecoration(itemDecoration);
        }
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        // The header is looked up only when requested; it finishes the host activity on back and
        // shows the optional-course title.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            initHeader();
        }
    }

    private void setEmptyTips() {
    }

    private void initHeader() {
        mHeaderView.bindLeftView((String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHeaderView.setCenterText(R.string.ele_mystudy_optional_course);
    }

    private void requestData() {
        bindLifecycle(PagerResultUserStudyUnitVoStore
                .get()
                .getUserStudyList(status, unitType, businessType, pageSize, mPageNo))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            // Only page 0 clears the lists; later pages append through
                            // showContent.
                            if (mPageNo == 0) {
                                data.clear();
                                dataList.clear();
                            }
                            // A null item list or a total count of 0 shows the empty state, even
                            // on later pages.
                            if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getTotalCount() == 0) {
                                showEmpty();
                            } else {
                                // The paging flag must be set before setBottomState, which reads
                                // it to choose between states 2 and 3.
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), pageSize);
                                setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            }
                            dismissRefresh();
                        } else {
                            dismissRefresh();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showSnackBar(e);
                        // On failure, the load-fail view replaces the list only when nothing is
                        // shown. The bottom state becomes 1 so onBottomLoadMoreClick can retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int pageSize) {
        // Example with pageSize 15 and totalCount 30. On page 0, 15 items arrive and data is
        // empty: 15 < 15 is false and 30 == 15 + 0 is false, so the state is 3. On page 1, data
        // already holds 15, so 30 == 15 + 15 is true and the state is 2 when paging is allowed.
        if (pagerResultUserStudyUnitVo.getItems() == null || pagerResultUserStudyUnitVo.getItems().isEmpty() || pagerResultUserStudyUnitVo.getItems().size() < pageSize
                || pagerResultUserStudyUnitVo.getTotalCount() == pagerResultUserStudyUnitVo.getItems().size() + (data.isEmpty() ? 0 : data.size())) {
            if (isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        } else {
            mAdapter.setBottomState(3);
        }
    }

    private void requestSearchLoadMore() {
        requestData();
    }

    private void requestRefreshData() {
        // Every full reload goes through here so that requestData clears the lists.
        mPageNo = 0;
        requestData();
    }

    private void toStudyDdeil(EleStudyListItem item) {
        // 课程埋点
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));

        // Object types other than public course and training are ignored.
        if (item.getObjectType() != null) {
            if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
                String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
                if (TextUtils.isEmpty(uri)) {
                    // With no component URI configured, the facade is called directly with the
                    // object id. Otherwise the page at uri + objectId is opened.
                    ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).doAPICallWithActivity(getActivity(), item.getObjectId());
                } else {
                    EleAppFactory.getInstance().goPage(getActivity(), uri + item.getObjectId());
                }
            } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
                callTrainCertification(item);
            }

        }

    }

    private void callTrainCertification(EleStudyListItem item) {
        // Same URI-or-API choice as public courses, but the API call also receives the object
        // name.
        MethodProtocol protocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        String rui = protocol.getCmpUri();
        if (TextUtils.isEmpty(rui)) {
            protocol.doAPICallWithActivity(getActivity(), item.getObjectId(), item.getObjectName());
        } else {
            EleAppFactory.getInstance().goPage(getActivity(), rui + item.getObjectId());
        }
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        this.isAppBarAllVisible = isAppBarAllVisible;
        // Pull-to-refresh is enabled only while the app bar is fully visible, which avoids
        // clashing with the list's own scrolling.
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    private void requestForCancel(UserStudyUnitVo item) {
        // Maps unit type to the value sent to the cancel request: "auxo-train" gives 2,
        // "open-course" gives 1, and any other type gives 3.
        int obtype = 3;
        if ("auxo-train".equals(item.getUnitType())) {
            obtype = 2;
        } else if ("open-course".equals(item.getUnitType())) {
            obtype = 1;
        }
        bindLifecycle(MyStudyStore.get().requestCancleRegister(item.getUnitId(), obtype))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String aBoolean) {
                        // On success, other views are told to refresh their counts, this list
                        // reloads from page 0 and a success toast is shown.
                        EventBus.postEvent("event_refresh_my_study_status_count");
                        requestRefreshData();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }

    @ReceiveEvents(name = "VtEventCmd")
    public void onCmd(String cmd, String cmdData) {

        if (TextUtils.isEmpty(cmdData)) {
            return;
        }
        // Expected format "learning,<index>". For example, "learning,2" opens the cancel dialog
        // for dataList.get(2), but only if learning deletion is supported and 2 lies inside
        // dataList.
        String[] data = cmdData.split(",");
        if (data.length == 2) {
            if ("learning".equals(data[0])) {
                int position = Integer.parseInt(data[1]);
                if (AppFactoryConfWrapper.get().isLearningDeleteSupport() && position >= 0 && position < dataList.size()) {
                    showCandleDialog(dataList.get(position));
                }
            }
        }

    }

    @ReceiveEvents(name = "event_on_study_status_studying_count_changed")
    public void onStudingCuntChanged() {
        requestRefreshData();
    }

    @ReceiveEvents(name = "ele_my_study_event_on_filter")
    public void onFilter(List<SingleFilterResult> result) {
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        // Stops the stored-page binding, so results for the old filter cannot overwrite the list
        // that requestRefreshData loads next.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // If there is no result, no first entry or no values, the filter falls back to the default
        // unit types and an empty business type.
        if (result.isEmpty() || result.get(0) == null || result.get(0).getValueList() == null || result.get(0).getValueList().isEmpty()) {
            unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
            businessType = "";
        } else {
            List<String> list = result.get(0).getValueList();
            int length = list.size();
            unitType = "";
            businessType = "";
            for (int i = 0; i < length; i++) {
                String filterValue = list.get(i);
                if (!TextUtils.isEmpty(filterValue)) {
                    // A value such as "open-course;x" splits into a unit type and a business type.
                    // The first value replaces both strings, and later values append parts not
                    // already contained as substrings.
                    if (filterValue.contains(";")) {
                        String[] temp = filterValue.split(";");
                        if (i == 0) {
                            unitType = temp[0];
                            businessType = temp[1];
                        } else {
                            // Example: for ["open-course;x", "plan;y"], unitType becomes
                            // "open-course,plan" and businessType becomes "x,y".
                            unitType = unitType.contains(temp[0]) ? unitType : unitType + "," + temp[0];
                            businessType = businessType.contains(temp[1]) ? businessType : businessType + "," + temp[1];
                        }
                    } else {
                        // A value without ";" only extends unitType, comma-separated.
                        if (!TextUtils.isEmpty(unitType)) {
                            unitType += "," + filterValue;
                        } else {
                            unitType = filterValue;
                        }
                    }
                }
            }
        }
        // The new filter is applied by a fresh request from page 0.
        requestRefreshData();
    }

    private static class MyStudyRetryListener implements RetryListener {

        /**
         * Held weakly so the state view's listener does not keep a destroyed fragment reachable.
         */
        private WeakReference<EleStudyMineNotStartFragment> eleStudyMineNotStartFragment;

        public MyStudyRetryListener(EleStudyMineNotStartFragment eleStudyMineNotStartFragment) {
            this.eleStudyMineNotStartFragment = new WeakReference<>(eleStudyMineNotStartFragment);
        }

        @Override
        public void onRetry() {
            // Retry shows loading and requests the current mPageNo without resetting it.
            if (eleStudyMineNotStartFragment != null && eleStudyMineNotStartFragment.get() != null) {
                eleStudyMineNotStartFragment.get().mStateViewManager.showLoading();
                eleStudyMineNotStartFragment.get().requestData();
            }
        }
    }
}
