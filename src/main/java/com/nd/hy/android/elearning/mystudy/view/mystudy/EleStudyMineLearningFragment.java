/*
 * Shows the user's in-progress study units as a paged, pull-to-refresh list. afterCreate builds
 * the views and state manager, then bindDefer subscribes to stored results from
 * PagerResultUserStudyUnitVoStore. Each ready-resume, pull, filter or count event calls
 * requestRefreshData, which resets mPageNo and runs requestData. That call fills two lists in
 * step: dataList keeps the raw UserStudyUnitVo rows, and data keeps the converted LearningUnit
 * rows that the adapter renders. Scrolling to the end, or tapping the footer after a failure,
 * loads further pages. EventBus commands can also open a cancel-registration dialog for an item in
 * dataList.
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
import com.nd.hy.android.elearning.mystudy.config.StudyStatus;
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
 * 我的学习中的正在学习
 */
public class EleStudyMineLearningFragment extends BaseStudyTabFragment implements EleStudyMineOnClickListener,BaseViewBridge<List<UserStudyUnitVo>> {

    /**
     * Created in initView over the shared data list, so setView can attach it before any result
     * arrives. showContent creates a new one only if this is still null.
     */
    private EleStudyMineLearningAdapter mAdapter;
    protected SimpleHeader mHeaderView;
    /**
     * Raw items, added page by page. onCmd looks up the item to cancel by its position in this
     * list.
     */
    private List<UserStudyUnitVo> dataList = new ArrayList<>();
    /**
     * Converted rows handed to the adapter. Both loaders clear this list for the first page, and
     * showEmpty clears it too.
     */
    private List<LearningUnit> data = new ArrayList<>();
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the latest page result from either requestData or the stored-data binding.
     */
    protected PagerResultUserStudyUnitVo mEleStudyMine;
    /**
     * Updated on every scroll and compared with the adapter's item count once scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Sent as the page size to the store and used as the full-page threshold in setBottomState.
     */
    private int pageSize = 15;
    /**
     * Zero-based page index. requestRefreshData resets it to 0, and only the scroll listener
     * increments it.
     */
    private int mPageNo = 0;
    /**
     * Mirrors the app bar event and also decides whether swipe-to-refresh is enabled.
     */
    private boolean isAppBarAllVisible;
    public boolean isShowHeaderView = false;
    /**
     * Restored under the key is_new_ui. When true, the list gets no divider decoration, and the
     * flag is passed to CommonUtils.convertData.
     */
    @Restore("is_new_ui")
    public boolean isNewUi = false;
    private StateViewManager mStateViewManager;
    /**
     * Set in requestData from totalCount and pageSize. The scroll listener needs it to be true
     * before it loads more, and setBottomState reads it.
     */
    private boolean isCanPage = false;
    /**
     * Status code passed to both store queries; nothing in this class changes it from 1.
     */
    private int status = 1;
    /**
     * Default comma-separated unit types. onFilter restores this value when a filter result is
     * empty, and bindDefer joins it with businessType to form its store key.
     */
    private String unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
    private String businessType = "";
    /**
     * Stored-data subscription from bindDefer, cancelled in onDestroy and in onFilter.
     */
    private Subscription subscription;


    public EleStudyMineLearningFragment() {
    }

    /**
     * Only the header and new-UI flags are copied onto the fragment; the status field keeps its
     * default of 1.
     */
    public static EleStudyMineLearningFragment newInstance(boolean isShowHeaderView, boolean isNewUi, StudyStatus status) {
        EleStudyMineLearningFragment fragment = new EleStudyMineLearningFragment();
        fragment.isShowHeaderView = isShowHeaderView;
        fragment.isNewUi = isNewUi;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_mine_tab_fragment;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before afterCreate ran bindDefer.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
    public void showToast(String message) {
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
        // Clearing data and notifying the adapter removes stale rows before the empty state is
        // shown. dataList is left as it is here.
        if (!data.isEmpty()){
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    @Override
    public void showContent(List<UserStudyUnitVo> tempData) {
            mStateViewManager.showContent();
            if (tempData != null && tempData.size() > 0) {
                data.addAll(CommonUtils.convertData(tempData, false, false, true, isNewUi));
                dataList.addAll(tempData);
            }
            if (mAdapter == null){
                mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, EleStudyMineLearningFragment.this);
                mAdapter.setCanPage(isCanPage);
                mRvList.setAdapter(mAdapter);
            }else {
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
        // Load state 1 is what requestData's error handler sets, so a footer tap retries the page
        // that failed. mPageNo is not changed, and state 0 is set first so a second tap does
        // nothing.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    private void showCandleDialog(final UserStudyUnitVo item) {
        // The builder runs inside ViewUtil, and the dialog is tagged with the CommonConfirmDlg
        // class's simple name.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getCancelConfirmDlg(item);
                    }
                }
                , CommonConfirmDlg.class.getSimpleName()
        );
    }

    /**
     * The right button cancels the registration for this item and then dismisses the dialog. The
     * left button only dismisses it.
     */
    private CommonConfirmDlg getCancelConfirmDlg(final UserStudyUnitVo item) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {

            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(item);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Reloads page 0 every time the base class reports that the fragment is ready on resume.
        requestRefreshData();
    }

    @Override
    public void onItemClick(EleStudyListItem item) {
        toStudyDdeil(item);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Order matters. initView must come first because the later steps use the views and
        // adapter it sets up, and initStateViewManager needs mRvList. bindDefer comes last because
        // its callback uses mAdapter and mStateViewManager.
        CloudAtlasUtil.eventMyStudyListStarting(getActivity(), getString(R.string.ele_my_list_starting));
        initView();
        initListener();
        setView();
        initStateViewManager();
        bindDefer();
    }

    private void initStateViewManager() {
        // The state views wrap the list, and the empty state shows the no-data string. Retry goes
        // through a listener that holds this fragment only weakly. Loading is shown until the
        // first result arrives.
        mStateViewManager =  StateViewManager.with(mRvList)
                .empty(null, getString(R.string.ele_mystudy_mine_learning_nodata), null)
                .retry(new MyStudyRetryListener(EleStudyMineLearningFragment.this))
                .build();
        mStateViewManager.showLoading();
    }


    private void bindDefer(){
        // defer makes the store call run at subscription time, so the key uses the unitType and
        // businessType values current at that moment. Each emission replaces both lists
        // completely. Errors are only printed, and the state view is left as it is.
        subscription = Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {
                return PagerResultUserStudyUnitVoStore.get().bindWithoutExam(unitType + businessType,status);
            }
        })
                .compose(EleStudyMineLearningFragment.this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            data.clear();
                            dataList.clear();
                            // data was cleared just above, so setBottomState counts only this
                            // result's items as loaded.
                            setBottomState(pagerResultUserStudyUnitVo, pageSize);
                            if (pagerResultUserStudyUnitVo.getItems() == null ||
                                    pagerResultUserStudyUnitVo.getItems().size() == 0) {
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
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new EleStudyMineLearningAdapter(getActivity(), data, this);

    }

    private void initListener() {
        // A pull posts the status-count refresh event and then reloads from page 0.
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
                // More is loaded only when scrolling stops with the last adapter position visible,
                // the footer is in state 3, and isCanPage is true. For example, with 15 adapter
                // items lastVisibleItem must be 14. Setting state 0 before the request stops
                // another idle event from firing a second load of the same page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() &&
                        (mAdapter.getLoadState() == 3) &&
                        isCanPage) {
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestSearchLoadMore();
                }
            }
        });
    }

    private void setView() {
        setEmptyTips();
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The divider decoration is added only for the old UI.
        if (!isNewUi) {
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(),
                    mLinearLayoutManager.getOrientation(), R.color.ele_mystudy_pltCourseStudyListBackground, (int) getResources()
                    .getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
        // The header is looked up and shown only when requested. Its back button finishes the host
        // activity.
        if (isShowHeaderView) {
            mHeaderView = (SimpleHeader)findViewCall(R.id.mHeaderView);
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

    private void requestData(){
        // Requests the page at the current mPageNo. A null result only stops the refresh spinner.
        // A null item list or a totalCount of 0 shows the empty state. An empty list with a
        // nonzero total appends nothing.
        bindLifecycle(PagerResultUserStudyUnitVoStore.get().getUserStudyList(status, unitType,businessType, pageSize, mPageNo))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                               @Override
                               public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                                   mEleStudyMine = pagerResultUserStudyUnitVo;
                                   if (pagerResultUserStudyUnitVo != null) {
                                       // Page 0 means a refresh, so the earlier rows are dropped
                                       // before the new ones are appended.
                                       if (mPageNo == 0) {
                                           data.clear();
                                           dataList.clear();
                                       }
                                       if (pagerResultUserStudyUnitVo.getItems() != null && pagerResultUserStudyUnitVo.getTotalCount() != 0){
                                           // isCanPage must be set before setBottomState, which
                                           // reads it.
                                           isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(),pageSize);
                                           setBottomState(pagerResultUserStudyUnitVo, pageSize);
                                           showContent(pagerResultUserStudyUnitVo.getItems());
                                       }else {
                                           showEmpty();
                                       }
                                       dismissRefresh();
                                   }else {
                                       dismissRefresh();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        // Load-fail replaces the list only when nothing is loaded yet. Otherwise
                        // the existing rows stay, and footer state 1 lets onBottomLoadMoreClick
                        // retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        }
                        mAdapter.setBottomState(1);
                        dismissRefresh();
                    }
                });
    }

    /**
     * Chooses the footer state. It returns 3 when a full page arrived and the loaded count differs
     * from the total. Otherwise it returns 2 when isCanPage is true, and 3 in every other case.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultEleStudyMine, int limit) {
        // A null item list is handled here, since bindDefer calls this before its own null check.
        if (pagerResultEleStudyMine.getItems() != null && !pagerResultEleStudyMine.getItems().isEmpty() && pagerResultEleStudyMine.getItems().size() >= limit) {
            int total = pagerResultEleStudyMine.getTotalCount();
            // Called before showContent appends, so this adds the new items to the rows already
            // held. For example, with a total of 40, page 0 gives 15 + 0 = 15, so the state is 3.
            // Page 1 gives 15 + 15 = 30, so the state is still 3. If the total were 30, that
            // second page would match the total and fall through to the isCanPage check.
            int loadedNumber = pagerResultEleStudyMine.getItems().size() + (data.isEmpty() ? 0 : data.size());
            if (total != loadedNumber) {
                mAdapter.setBottomState(3);
                return;
            }
        }
        if (isCanPage){
            mAdapter.setBottomState(2);
            return;
        }
        mAdapter.setBottomState(3);
    }

    private void requestSearchLoadMore() {
        // Uses mPageNo as it stands; each caller adjusts the page index beforehand.
        requestData();
    }

    private void requestRefreshData() {
        mPageNo = 0;
        requestData();
    }

    private void toStudyDdeil(EleStudyListItem item) {
        CloudAtlasUtil.eventMyStudyCourseStart(getActivity(), getString(R.string.ele_my_course_start));
        // A null object type does nothing, as does any type other than public course or train. For
        // a public course, an empty CMP URI leads to a direct API call with the object id;
        // otherwise the app opens the URI with the id appended.
        if (item.getObjectType() != null) {
            if (item.getObjectType() == StudyTypeItem.TYPE_PUBLIC_COURSE) {
                String uri = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
                if (TextUtils.isEmpty(uri))
                    ModuleCallFactory.getMyStudyFacade().getCourseStudy(false)
                            .doAPICallWithActivity(getActivity(), item.getObjectId());
                else {
                    EleAppFactory.getInstance().goPage(getActivity(), uri + item.getObjectId());
                }
            } else if (item.getObjectType() == StudyTypeItem.TYPE_TRAIN) {
                callTrainCertification(item);
            }
        }
    }

    /**
     * Follows the same URI-or-API pattern as public courses, but the API call also receives the
     * object name.
     */
    private void callTrainCertification(EleStudyListItem item){
        MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
        String uri = methodProtocol.getCmpUri();
        if (TextUtils.isEmpty(uri)){
            methodProtocol.doAPICallWithActivity(getActivity(), item.getObjectId(),item.getObjectName());
        }else {
            EleAppFactory.getInstance().goPage(getActivity(), uri + item.getObjectId());
        }
    }

    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        this.isAppBarAllVisible = isAppBarAllVisible;
        mSrlContainer.setEnabled(this.isAppBarAllVisible);
    }

    /**
     * Maps the unit type to the store's object type code: auxo-train gives 2, open-course gives 1,
     * and any other type gives 3. On success it posts the count event, reloads page 0 and shows a
     * success toast. A failure shows only the error message.
     */
    private void requestForCancel(UserStudyUnitVo item) {
        int objectType;
        if ("auxo-train".equals(item.getUnitType())) {   // 培训计划
            objectType = 2;
        } else if ("open-course".equals(item.getUnitType())) {
            objectType = 1;
        }else {
            objectType = 3;
        }
        bindLifecycle(MyStudyStore.get().requestCancleRegister(item.getUnitId(), objectType))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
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
    public void onCmd(String type, String data) {
        // Expects data shaped as "learning,<position>". For example, "learning,3" opens the cancel
        // dialog for dataList.get(3), but only when the app config allows deleting learning items
        // and 3 is a valid index. Integer.parseInt throws on a position that is not numeric.
        if (!TextUtils.isEmpty(data)) {
            String[] dataArr = data.split(",");
            if (dataArr.length == 2) {
                if ("learning".equals(dataArr[0])) {
                    int position = Integer.parseInt(dataArr[1]);
                    if (AppFactoryConfWrapper.get().isLearningDeleteSupport()) {
                        if (position >= 0 && position < dataList.size()) {
                            showCandleDialog(dataList.get(position));
                        }
                    }
                }
            }
        }
    }

    @ReceiveEvents(name = "event_on_study_status_studying_count_changed")
    public void onStudingCuntChanged() {
        requestRefreshData();
    }


    @ReceiveEvents(name = "ele_my_study_event_on_filter")
    public void onFilter(List<SingleFilterResult> singleFilterResults){
        // Clearing the sticky event stops the same filter from being delivered again later. The
        // stored-data binding is then cancelled.
        EventBus.clearStickyEvents("ele_my_study_event_on_filter");
        if (!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Only the first filter result is read. A missing result or an empty value list restores
        // the default unit types and clears the business type.
        if (singleFilterResults.isEmpty() || singleFilterResults.get(0) == null)
        {
            unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
            businessType = "";
        }else {
            if (singleFilterResults.get(0).getValueList() == null || singleFilterResults.get(0).getValueList().isEmpty()){
                unitType = "open-course,opencourse_2,auxo-specialty,plan,auxo-train";
                businessType = "";
            }else {
                List<String> values = singleFilterResults.get(0).getValueList();
                int size = values.size();
                unitType = "";
                businessType = "";
                // A value of the form "unit;business" adds to both lists, and a plain value adds
                // to unitType only. For example, ["plan;b1","auxo-train;b2","open-course"] gives
                // unitType "plan,auxo-train,open-course" and businessType "b1,b2". The duplicate
                // check uses a substring contains and applies only to split values.
                for (int i = 0; i < size; i++){
                    String value = values.get(i);
                    if (!TextUtils.isEmpty(value)){
                        if (value.contains(";")){
                            String[] temp = value.split(";");
                            if (i == 0){
                                unitType = temp[0];
                                businessType = temp[1];
                            }else {
                                if (!unitType.contains(temp[0])){
                                    unitType += ","+temp[0];
                                }

                                if (!businessType.contains(temp[1])){
                                    businessType += ","+temp[1];
                                }
                            }
                        }else {
                            if (TextUtils.isEmpty(unitType)){
                                unitType = value;
                            }else {
                                unitType += ","+value;
                            }
                        }
                    }
                }
            }
        }
        requestRefreshData();
    }


    /**
     * Static, so it holds no hidden reference to the fragment. The WeakReference lets the fragment
     * be collected while the state view still holds this listener.
     */
    private static class MyStudyRetryListener implements RetryListener {

        private WeakReference<EleStudyMineLearningFragment> eleStudyMineLearningFragment;

        public MyStudyRetryListener(EleStudyMineLearningFragment eleStudyMineLearningFragment) {
            this.eleStudyMineLearningFragment = new WeakReference<>(eleStudyMineLearningFragment);
        }

        @Override
        public void onRetry() {
            // Shows loading again and repeats requestData at the current mPageNo, but only while
            // the fragment is still reachable.
            if (eleStudyMineLearningFragment != null && eleStudyMineLearningFragment.get() != null) {
                eleStudyMineLearningFragment.get().
                        mStateViewManager.showLoading();
                eleStudyMineLearningFragment.get().requestData();
            }
        }
    }
}
