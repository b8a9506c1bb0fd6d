/*
 * Shows a list of activities in a fragment. MainActivityPresenter loads the pages, and
 * ActListFragmentPresenter turns events into an ActListFragmentViewModel that comes back through
 * viewPresenterCallback. The arguments from newInstance fill the request and filter parameters.
 * onActivityCreated builds the adapter and a background HandlerThread, then starts either a
 * filtered or a plain first load. Data and error callbacks ask the view presenter for header,
 * empty or tips states, and each returned model is applied in turn to the swipe spinner, the
 * recycler, the header text, the tips view and edit mode. The header flags, the delete position
 * and the current view model are state shared between these paths.
 */
package com.nd.sdf.activityui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntSkinUtil;
import com.nd.ent.EntToastUtil;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.activity.MainListActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.ActNoActTipsUtil;
import com.nd.sdf.activityui.utils.DialogUtil;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActBigPicItemViewImp;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import io.github.dorvavio.widget.PRecyclerView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * ACT列表页
 */
public class ActListFragment extends BaseFragment implements IMainActivityView,
        IViewPresenterCallback, OnActivityItemClickListener {

    /**
     * Tag of the delete confirmation dialog; hideConfirmDialog uses the same tag to find and close
     * it.
     */
    private static final String TAG_CONFIRM_DIA = "tagDelConfirmDia";
    /**
     * Tag of the loading dialog shown while a delete request runs; handleDeleteActivity dismisses
     * it by this tag.
     */
    private static final String TAG_DELETE_ACT_DIA = "deleteActDia";

    private ActListAdapter mListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PRecyclerView mPRecyclerView;


    /**
     * Background thread whose looper is handed to PRecyclerView.init; started in initData and quit
     * in onDestroy.
     */
    private HandlerThread mHandlerThread;

    /**
     * Area ids, type id and dates; paramsToString() turns them into the filter string that
     * mParamGetActs carries, so that string must be rebuilt after any change here.
     */
    private ActivityFilterParam mFilterParam = new ActivityFilterParam();
    private ActParamGetActs mParamGetActs = new ActParamGetActs();

    /**
     * Null until inject runs in onCreate, and set back to null in onDestroy, so it must not be
     * used outside that window.
     */
    @Inject
    MainActivityPresenter mMainActivityPresenter;

    private String mGeoLocation;
    private String mSelectArea;
    //区域未选中与GPS定位失败的状态标志，用于判断列表头部显示
    private boolean mHasShowNoAreaHeader;
    /**
     * Once a header has been requested for its case, the next showNoDataHeader call for the same
     * case hides the tips instead; resetHeaderShowFlag and both first-load methods clear these
     * flags.
     */
    private boolean mHasShowLocationErrorHeader;

    /**
     * Edit mode as last applied; callbackEdit compares the model's flag with it to skip changes
     * that do nothing.
     */
    private boolean mIsEditStatus;
    private String mActivityTypeId;


    /**
     * Read only in initData when ActActivityInstance supplies no item view; values other than 0
     * and 1 leave the adapter without an item view.
     */
    private int mItemStyle;


    private TextView mTvNoActTips;
    private ActTipsView mActTipsView;

    /**
     * True while the no-activity header text is showing; setUserVisibleHint uses it to start the
     * hide timer when the page becomes visible.
     */
    private boolean mIsHeaderShow;
    /**
     * Created lazily in handlerHideHeader, bound to the looper of the thread that first calls it.
     */
    Handler mHeaderHandler;
    Runnable mHeaderRunnable;

    /**
     * Row index of the activity being deleted, set on confirmation and read in
     * handleDeleteActivity to remove that row.
     */
    private int mDeletePosition;

    /**
     * Latest view state; created on the first load, replaced on each viewPresenterCallback and
     * passed back into every presenter call.
     */
    private ActListFragmentViewModel mFragmentViewModel;
    @Inject
    ActListFragmentPresenter mViewPresenter;

    /**
     * When set, swipe-to-refresh calls swipeRefresh and then this listener instead of
     * recycleViewRefresh.
     */
    private IFragmentRefreshListener mFragmentRefreshListener;

    public static ActListFragment newInstance(String selectArea, String genLocation, int itemStyle,
                                              String typeId, boolean isEditStatus,
                                              HashMap<String, String> areaFilter){
        Bundle args = new Bundle();
        ActListFragment fragment = new ActListFragment();
        args.putString("selectArea", selectArea);
        args.putString("genLocation", genLocation);
        args.putInt("itemStyle", itemStyle);
        args.putString("typeId", typeId);
        args.putBoolean("editStatus", isEditStatus);
        // HashMap is Serializable, which is why setArguments reads it back with an unchecked cast.
        args.putSerializable("areaFilter", areaFilter);
        // setArguments is overridden below, so this call also copies each value into the fields at
        // once.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the two onViewAttach calls, since both presenters are null
        // until then.
        Dagger.instance.actCmp().inject(this);
        mMainActivityPresenter.onViewAttach(this);
        mViewPresenter.onViewAttach(this);

    }


    @SuppressWarnings("unchecked")
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Keys must match those written in newInstance; a missing key yields null, or 0 and false
        // for the int and boolean.
        mSelectArea = args.getString("selectArea");
        mGeoLocation = args.getString("genLocation");
        mItemStyle = args.getInt("itemStyle");
        mActivityTypeId = args.getString("typeId");
        if(String.valueOf(-2).equals(mActivityTypeId)) {
            mActivityTypeId = "";   // 附近活动的typeId为-2,用不到
        }
        mIsEditStatus = args.getBoolean("editStatus");
        // May be null, in which case setAreaFilter only clears the previous area ids.
        final HashMap<String, String> areaFilter = (HashMap<String, String>) args.getSerializable("areaFilter");
        setAreaFilter(areaFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);

        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mSwipeRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(getActivity(), R.color.color3));

        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);
        mTvNoActTips = (TextView) view.findViewById(R.id.tv_no_act_tips);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs here rather than in onCreate because both load paths need the views found in
        // onCreateView.
        initData();
        initEvent();
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // A globally supplied item view takes priority over mItemStyle.
        ICreateActivityItemView listItemView = ActActivityInstance.instance().getItemView();
        if (listItemView == null) {
            // 1: 大图样式, 0: 小图样式
            if (mItemStyle == 1) {
                listItemView = new ActBigPicItemViewImp();
            } else if (mItemStyle == 0) {
                listItemView = new ActSmallPicItemViewImp();
            }
        }
        mListAdapter = new ActListAdapter(getContext(), listItemView);


        // The thread is started before the load methods below ask for its looper.
        mHandlerThread = new HandlerThread("io");
        mHandlerThread.start();

        initBaseParams();
        // When this page's type id equals the filter type id, the load uses the shared filter
        // parameters from ActActivityInstance; otherwise it uses this fragment's own defaults.
        if(ActActivityInstance.instance().getFilterTypeId().equals(mActivityTypeId)){
            firstGetFilterActivities(true);
        }else{
            firstGetActivities();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is kept for callbackShowHeader; a header shown while the page was hidden gets
        // its five-second hide timer only once the page becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        mIsUserVisibleHint = isVisibleToUser;
        if (isVisibleToUser && mIsHeaderShow) {
            handlerHideHeader();
        }
    }


    private void initEvent() {
        mListAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //swipeRefresh 更新数据
                if(mFragmentRefreshListener != null){
                    // The model is passed in so the presenter can reply with an updated copy
                    // through viewPresenterCallback.
                    mViewPresenter.swipeRefresh(mFragmentViewModel);
                    mFragmentRefreshListener.onRefresh();
                }else {
                    mViewPresenter.recycleViewRefresh(mFragmentViewModel);
                }

            }
        });
    }


    private void initBaseParams() {
        // Scope comes from the global instance; firstGetFilterActivities later swaps in the shared
        // parameter object and takes its scope from there.
        mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
    }




    /**
     * Does not reload; the value is sent at the next getActivities, while the first-load methods
     * overwrite it with 1.
     */
    public void setStrategy(int strategy) {
        mParamGetActs.strategy = strategy;
    }

    /**
     * Copies only type, dates, status, mode, tags and join; area ids and location stay unchanged,
     * and the filter string is rebuilt in getActivities.
     */
    public void setFilterParam(ActivityFilterParam filterParam, ActParamGetActs paramGetActs) {
        mFilterParam.setTypeId(filterParam.getTypeId());
        mFilterParam.setBeginDate(filterParam.getBeginDate());
        mFilterParam.setEndDate(filterParam.getEndDate());
        mParamGetActs.status = paramGetActs.status;
        mParamGetActs.mode = paramGetActs.mode;
        mParamGetActs.tag_ids = paramGetActs.tag_ids;
        mParamGetActs.join = paramGetActs.join;
    }

    /**
     * Example: not filtering and no area selected, the first call shows header 1 and sets the
     * flag, and a second call hides the tips. With area "X" the same happens with header 2 and
     * text "X". While filtering, header 3 is requested on every call.
     */
    private void showNoDataHeader() {
        // 头部类型: 1 定位失败, 2 所选区域无活动, 3 筛选无结果
        if (!isFilter()) {
            if (TextUtils.isEmpty(mSelectArea)) {
                if (mHasShowLocationErrorHeader) {
                    mViewPresenter.hideTipsView(mFragmentViewModel);
                } else {
                    mViewPresenter.showHeaderView(1, "", mFragmentViewModel);
                    mHasShowLocationErrorHeader = true;
                }
            } else {
                if (mHasShowNoAreaHeader) {
                    mViewPresenter.hideTipsView(mFragmentViewModel);
                } else {
                    mViewPresenter.showHeaderView(2, mSelectArea, mFragmentViewModel);
                    mHasShowNoAreaHeader = true;
                }
            }

        } else {
            mViewPresenter.showHeaderView(3, "", mFragmentViewModel);
        }
    }

    public void resetHeaderShowFlag() {
        mHasShowLocationErrorHeader = false;
        mHasShowNoAreaHeader = false;
    }

    public boolean isFilter() {
        // False when detached or when hosted by any activity other than MainListActivity.
        return getActivity() != null && getActivity() instanceof MainListActivity && (((MainListActivity) getActivity()).isFilter());
    }

    /**
     * Only stores the name; it is read by the header logic on the next data result.
     */
    public void setSelectArea(String name){
        mSelectArea = name;
    }

    /**
     * Also writes the request parameter, but a new load must be started for it to take effect.
     */
    public void setGenLocation(String genLocation) {
        mGeoLocation = genLocation;
        mParamGetActs.geoLocation = mGeoLocation;
    }

    public void setAreaFilter(HashMap<String, String> areaFilter) {
        if (mFilterParam == null) {
            mFilterParam = new ActivityFilterParam();
        }
        // Cleared first so that a null map, or a key missing from the map, drops the previous area
        // ids.
        mFilterParam.clearAreaIds();
        if (areaFilter != null) {
            mFilterParam.setArea0Id(areaFilter.get("AREA0_ID"));
            mFilterParam.setArea1Id(areaFilter.get("AREA1_ID"));
            mFilterParam.setArea2Id(areaFilter.get("AREA2_ID"));
            mFilterParam.setArea3Id(areaFilter.get("AREA3_ID"));
        }
    }

    /**
     * Plain first load: resets the header flags, clears dates, tags and status, sets join to -1
     * and strategy to 1, pushes the parameters to the presenter, binds the recycler and asks for
     * the loading state.
     */
    private void firstGetActivities() {
        mHasShowNoAreaHeader = false;
        mHasShowLocationErrorHeader = false;

        mFilterParam.setTypeId(mActivityTypeId);
        mFilterParam.setEndDate("");
        mFilterParam.setBeginDate("");

        mParamGetActs.geoLocation = mGeoLocation;
        mParamGetActs.join = -1;
        mParamGetActs.strategy = 1;
        mParamGetActs.tag_ids = "";
        mParamGetActs.status = "";
        // Rebuilt after the type id and dates change, because the request carries only this
        // string.
        mParamGetActs.filter = mFilterParam.paramsToString();
        mMainActivityPresenter.setEditStatus(mIsEditStatus);
        if(mFragmentViewModel==null){
            mFragmentViewModel = new ActListFragmentViewModel();
        }
        mFragmentViewModel.setEditStatus(mIsEditStatus);
        mMainActivityPresenter.setParamGetActs(mParamGetActs);

        // Binds the adapter, the presenter as data source and the background looper; the
        // first-load methods must run before any other list call.
        mPRecyclerView.init(mListAdapter, mMainActivityPresenter, mHandlerThread.getLooper());

        mTvNoActTips.setVisibility(View.GONE);

        //首次加载
        mViewPresenter.firstLoading(getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait),
                R.drawable.act_general_load_medium, mFragmentViewModel);

    }

    /**
     * Filtered load using the parameter objects held by ActActivityInstance. With isFirst false
     * the recycler is not initialised again and only the loading view is requested, so a call with
     * true must have come first.
     */
    public void firstGetFilterActivities(boolean isFirst){
        mHasShowNoAreaHeader = false;
        mHasShowLocationErrorHeader = false;
        mFilterParam = ActActivityInstance.instance().getActivityFilterParam();
        mParamGetActs = ActActivityInstance.instance().getActParamGetActs();
        mParamGetActs.geoLocation = mGeoLocation;
        mParamGetActs.strategy = 1;
        mParamGetActs.filter = mFilterParam.paramsToString();
        mMainActivityPresenter.setEditStatus(mIsEditStatus);
        if(mFragmentViewModel==null){
            mFragmentViewModel = new ActListFragmentViewModel();
        }
        mFragmentViewModel.setEditStatus(mIsEditStatus);
        mMainActivityPresenter.setParamGetActs(mParamGetActs);

        if(isFirst){
            mPRecyclerView.init(mListAdapter, mMainActivityPresenter, mHandlerThread.getLooper());
            mViewPresenter.firstLoading(getString(R.string.act_activity_list_loading),
                                        getString(R.string.act_activity_list_loading_wait),
                                        R.drawable.act_general_load_medium, mFragmentViewModel);
        }else{
            mViewPresenter.showLoadingView(getString(R.string.act_activity_list_loading),
                                           getString(R.string.act_activity_list_loading_wait),
                                           R.drawable.act_general_load_medium, mFragmentViewModel);
        }
        mTvNoActTips.setVisibility(View.GONE);
    }

    /**
     * INIT requests the loading view and REFRESH requests a recycler refresh; any other style only
     * updates the parameters given to the presenter.
     */
    public void getActivities(ActCallStyle callStyle) {
        mParamGetActs.filter = mFilterParam.paramsToString();
        mMainActivityPresenter.setParamGetActs(mParamGetActs);

        if(callStyle == ActCallStyle.CALL_STYLE_INIT){
            presenterShowLoading();
        }else if(callStyle == ActCallStyle.CALL_STYLE_REFRESH){
            mViewPresenter.recycleViewRefresh(mFragmentViewModel);
        }
    }

    /**
     * Also used as the tap action on the no-data tips view, so tapping it reloads.
     */
    private void presenterShowLoading(){
        mViewPresenter.showLoadingView(getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait),
                R.drawable.act_general_load_medium, mFragmentViewModel);
    }

    public void setFragmentRefreshListener(IFragmentRefreshListener listener){
        mFragmentRefreshListener = listener;
    }

    /**
     * The change is applied later in callbackEdit, when the presenter returns the updated model.
     */
    public void setIsEditStatus(boolean editStatus) {
        mViewPresenter.setEditStatus(editStatus, mFragmentViewModel);
    }

    @Override
    public void handleNewestData(ActivityModuleList activityModuleList) {

        if (activityModuleList == null) {
            mViewPresenter.showEmptyView(getString(R.string.act_str_unknownexception),
                    R.drawable.act_general_not_icon_social, mFragmentViewModel);
        } else {
            List<ActivityModule> activityModules = activityModuleList.getList();
            if (activityModules.isEmpty()) {
                if (activityModuleList.isRecommend()) {//推荐的时候空页面特殊处理
                    //无数据页面
                    mViewPresenter.showEmptyView(getString(R.string.act_activity_list_no_activaitys),
                            R.drawable.act_general_not_icon_social, mFragmentViewModel);
                }
            } else {
                //有数据头
                if (!activityModuleList.isRecommend() &&
                        (!TextUtils.isEmpty(mSelectArea) || mHasShowLocationErrorHeader)) {
                    mViewPresenter.hideTipsView(mFragmentViewModel);
                }else{
                    showNoDataHeader();
                }
            }
        }
    }




    @Override
    public void handleMoreData(List<ActivityModule> list) {
        //do nothing
    }

    @Override
    public void handleNewestError(String errorMsg, boolean isNoNetWork) {
        //恢复正常
        mSwipeRefreshLayout.setRefreshing(false);

        // The two cases differ only in icon: network versus 404.
        if (isNoNetWork) {
            mViewPresenter.showEmptyView(errorMsg, R.drawable.general_not_icon_network,
                    mFragmentViewModel);
        } else {//错误页面
            mViewPresenter.showEmptyView(errorMsg, R.drawable.general_not_icon_404, mFragmentViewModel);
        }
    }

    @Override
    public void handleMoreError(String errorMsg) {
        // A failed next page only shows a toast, keeping the rows already loaded.
        EntToastUtil.show(getContext(), errorMsg);
    }

    @Override
    public void handleDeleteActivity(String errorMsg) {
        // The loading dialog is dismissed first in both cases; an empty message means the delete
        // succeeded.
        DialogUtil.dismissLoadingDialog(getBaseActivity(), TAG_DELETE_ACT_DIA);
        if (!TextUtils.isEmpty(errorMsg)) {
            EntToastUtil.show(getContext(), errorMsg);
        } else {
            // Uses the index saved at confirmation, so it assumes the list was not reordered while
            // the request ran.
            mPRecyclerView.notifyItemRemoved(mDeletePosition);
            EntToastUtil.show(getContext(), getString(R.string.act_delete_activity_success));
        }
    }


    @Override
    public void OnActivityItemClick(String actionId) {

        ActActivityInstance.instance().setLoginCancelCallback(false); // 标记点击活动进入活动详情

        //友盟埋点
        ActMobClickAgentUtil.seeActivity(actionId, getActivity().getApplicationContext());

        // The detail screen reads the id from the extra "ACTIVITY_ID".
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", actionId);
        getActivity().startActivity(intent);


    }

    @Override
    public void onDelete(final String activityId) {
        GeneralDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new
                GeneralDialogFragment.OnNegativeButtonClickListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        hideConfirmDialog();
                    }
                };
        GeneralDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new
                GeneralDialogFragment.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositionButtonClick() {
                        hideConfirmDialog();
                        if (mPRecyclerView != null) {
                            // Looks up the id in the recycler's data clone; -1 means the activity
                            // is no longer listed, and then neither the dialog nor the request is
                            // started.
                            mDeletePosition = UiUtil.getActivityIndexInList(mPRecyclerView
                                    .getDataClone(), activityId);
                            if (mDeletePosition != -1) {

                                DialogUtil.showLoadingDialog(getBaseActivity(), TAG_DELETE_ACT_DIA, "", false);
                                mMainActivityPresenter.deleteActivity(activityId);

                            }

                        }
                    }
                };

        // The dialog is skipped once the fragment is detached.
        if (!isDetached()) {
            DialogUtil.showConfirmDialog(getBaseActivity(), TAG_CONFIRM_DIA, "", getString(R
                            .string.act_delete_activity_yet),
                    getString(R.string.act_str_common_dialog_tips_cancel),
                    getString(R.string.act_str_common_dialog_tips_sure),
                    negativeButtonClickListener, positiveButtonClickListener);
        }

    }

    private void hideConfirmDialog() {
        DialogUtil.hideConfirmDialog(getBaseActivity(), TAG_CONFIRM_DIA);
    }


    /**
     * Reloads the list and drops any header and tips view, cancelling the pending header timer.
     */
    private void callbackRefresh() {
        mPRecyclerView.refresh();
        hideHeader();
        mActTipsView.setVisibility(View.GONE);
        mActTipsView.clearAnimation();
    }

    /**
     * Removes every row so the tips view stands alone. A loading model shows a progress tip that
     * ignores taps, and a no-data model shows a tip that reloads when tapped. Any other model
     * leaves the tips view visible with its previous content.
     */
    private void callbackTipsView(ActListFragmentViewModel viewModel) {

        if (!mPRecyclerView.getDataClone().isEmpty()) {
            mPRecyclerView.notifyItemRangeRemoved(0, mPRecyclerView.getDataClone().size());
        }

        mActTipsView.setVisibility(View.VISIBLE);
        ActListFragmentViewModel.TipsViewModel tipsViewModel = viewModel.getTipsViewModel();
        if (tipsViewModel != null) {
            if (tipsViewModel.isTipsViewLoading()) {
                mActTipsView.setOnClickListener(null);
                mActTipsView.showProgressTipsView(
                        tipsViewModel.getTipsContent(),
                        tipsViewModel.getTipsSContent(),
                        tipsViewModel.getTipsIcon());
            } else if (tipsViewModel.isTipsViewNoData()) {
                mActTipsView.showTipsView(
                        tipsViewModel.getTipsContent(),
                        tipsViewModel.getTipsSContent(),
                        tipsViewModel.getTipsIcon()
                );
                mActTipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenterShowLoading();
                    }
                });
            }

        }
    }

    private void callbackShowHeader(ActListFragmentViewModel viewModel) {
        mActTipsView.setVisibility(View.GONE);
        mActTipsView.clearAnimation();

        // The header type chooses the text set on mTvNoActTips.
        ActNoActTipsUtil.showNoActTips(viewModel.getHeaderType(),mTvNoActTips);
        mIsHeaderShow = true;
        // If the page is hidden, setUserVisibleHint schedules the hide later instead.
        if (mIsUserVisibleHint) {
            handlerHideHeader();
        }
    }

    private void handlerHideHeader() {
        if (mHeaderHandler == null) {
            // Both objects are created once and reused, so removeCallbacks in hideHeader can
            // cancel the pending run.
            mHeaderHandler = new Handler();
        }

        if (mHeaderRunnable == null) {
            mHeaderRunnable = new Runnable() {
                @Override
                public void run() {
                    hideHeader();
                }
            };
        }

        // The header hides itself after 5000 ms.
        mHeaderHandler.postDelayed(mHeaderRunnable, 5000);
    }

    private void hideHeader() {
        mIsHeaderShow = false;
        mTvNoActTips.setVisibility(View.GONE);
        if (mHeaderHandler != null) {
            // Cancels a pending timer so a later run does not hide a header shown afterwards.
            mHeaderHandler.removeCallbacks(mHeaderRunnable);
        }
    }


    /**
     * Last value from setUserVisibleHint; read by callbackShowHeader.
     */
    private boolean mIsUserVisibleHint;
    private void callbackEdit(ActListFragmentViewModel viewModel) {

        boolean isEdit = viewModel.isEditStatus();
        // The presenter gets the flag even when the mode is unchanged.
        mMainActivityPresenter.setEditStatus(isEdit);
        // Returns when the model's flag equals the current mode.
        if (mIsEditStatus && isEdit || !mIsEditStatus && !isEdit) {
            return;
        }
        if (mListAdapter == null) {
            return;
        }
        mIsEditStatus = isEdit;
        // Example: mode false and model true, so every row gets setShowDelete(true), and rows 0 to
        // size-1 are redrawn with the list as payload.
        List<ActivityModule> dataList = mPRecyclerView.getDataClone();
        if (!dataList.isEmpty()) {
            for (ActivityModule activityModule : dataList) {
                activityModule.setShowDelete(isEdit);
            }
            mPRecyclerView.notifyItemRangeChanged(0, dataList.size(), dataList);
        }

    }

    @Override
    public void viewPresenterCallback(ActListFragmentViewModel viewModel) {
        Log.d("ViewCallback", mActivityTypeId +" ,is swipe="+viewModel.isSwipeRefreshing()+
                " , is recycle="+viewModel.isRecycleViewRefreshing()+
                " , is header="+viewModel.isShowHeaderView()+" , is tipsView="+viewModel.isTipsViewShow()+" , is edit="+viewModel.isEditStatus());

        // Stored first so that later presenter calls start from this model.
        this.mFragmentViewModel = viewModel;


        mSwipeRefreshLayout.setRefreshing(viewModel.isSwipeRefreshing());

        //RecycleViewRefreshing
        if (viewModel.isRecycleViewRefreshing()) {
            callbackRefresh();
        }

        //HeaderView
        if (viewModel.isShowHeaderView()) {
            callbackShowHeader(viewModel);
        } else {
            if (mPRecyclerView == null) {
                // Returning here also skips the tips and edit steps below.
                return;
            }

            mTvNoActTips.setVisibility(View.GONE);

            if (mHeaderHandler != null && mHeaderRunnable != null) {
                mHeaderHandler.removeCallbacks(mHeaderRunnable);
            }
        }


        //TipsView
        if (viewModel.isTipsViewShow()) {
            callbackTipsView(viewModel);
        } else {
            mActTipsView.setVisibility(View.GONE);
            mActTipsView.clearAnimation();
        }

        //EditStatus
        callbackEdit(viewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached before the reference is cleared so the presenter stops calling back into this
        // fragment.
        mMainActivityPresenter.onViewDetach();
        mMainActivityPresenter = null;   //释放关联

        mViewPresenter.onViewDetach();
        mViewPresenter = null;

        if (mHandlerThread != null) {
            // Stops the background looper given to PRecyclerView.
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    /**
     * Notified on swipe-to-refresh, after the view presenter's swipeRefresh call.
     */
    public interface IFragmentRefreshListener{
        void onRefresh();
    }
}
