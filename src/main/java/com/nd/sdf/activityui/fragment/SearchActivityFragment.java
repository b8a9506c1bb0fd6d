/*
 * Shows activity search results in a PRecyclerView, filtered by name through the shared
 * SearchDataSource. A host creates the fragment with newInstance, which stores the first key in
 * the arguments, and drives it through setSearchKey. Once onActivityCreated has built the adapter,
 * the io thread and the request params, a call with init true binds PRecyclerView to the data
 * source, and later calls with init false only refresh. The presenter reports through
 * handleNewestData and the error callbacks, which hide the host's searching dialog through
 * ISearchFragmentListener and switch the tips view between the content, empty and error states.
 * onDestroy detaches the presenter and quits the io thread.
 */
package com.nd.sdf.activityui.fragment;

import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.datasource.SearchDataSource;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import io.github.dorvavio.widget.PRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements both the presenter's view callbacks and the adapter's item click listener.
 */
public class SearchActivityFragment extends BaseFragment implements ISearchActivityView, OnActivityItemClickListener {

    @Inject
    SearchActivityPresenter mSearchActivityPresenter;

    private ActTipsView mActTipsView;
    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts empty, is read from the arguments in onCreateView, is replaced by setSearchKey, and
     * is reset to empty by onDetach.
     */
    private String mSearchKey = "";
    /**
     * Request parameters: initParams sets the scope fields once, and initFilter sets the filter on
     * every key change.
     */
    private ActParamGetActs mParamGetActs;
    /**
     * Optional host callback; every use is null-checked, so the fragment also runs without one.
     */
    private ISearchFragmentListener mSearchFragmentListener;
    private ActListAdapter mListAdapter;
    private HandlerThread mHandlerThread;

    public static final String SEARCH_KEY = "search_key";

    public static SearchActivityFragment newInstance(String searchkey) {
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_KEY, searchkey);
        SearchActivityFragment fragment = new SearchActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewAttach, which is called on the injected field.
        Dagger.instance.actCmp().inject(this);
        mSearchActivityPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // A missing or empty argument keeps the empty default, so the filter becomes just the
        // "name like " prefix.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString(SEARCH_KEY))) {
            mSearchKey = bundle.getString(SEARCH_KEY);
        }

        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No loading view is shown and PRecyclerView is not initialised here; the list stays
        // unbound until setSearchKey is called with init true.
        initData();

    }

    private void initData() {
        ICreateActivityItemView listItemView = ActActivityInstance.instance().getItemView();
        if (listItemView == null) {
            listItemView = new ActSmallPicItemViewImp();
        }

        // Kept in a field because setSearchKey passes it to PRecyclerView.init later.
        mListAdapter = new ActListAdapter(getContext(), listItemView);

        // Kept in a field because setSearchKey needs its looper later; it is started here and
        // quit in onDestroy.
        mHandlerThread = new HandlerThread("io");
        mHandlerThread.start();

        // SearchDataSource is a shared singleton; it gets this fragment's presenter here, before
        // any setSearchKey call binds it to the list.
        SearchDataSource.instance().setActivityPresenter(mSearchActivityPresenter);

        mListAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPRecyclerView.refresh();
            }
        });

        // Any touch on the list calls the host's hideSoftMethod. Returning false leaves the event
        // unconsumed, so the list still scrolls and handles taps.
        mPRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSearchFragmentListener != null) {
                    mSearchFragmentListener.hideSoftMethod();
                }
                return false;
            }
        });

        mParamGetActs = new ActParamGetActs();
        initParams();
    }

    private void initParams() {
        mParamGetActs.scope_id = ActActivityInstance.instance().getScopeId();
        mParamGetActs.scope_type = ActActivityInstance.instance().getScopeType();
        // The filter is built from whatever key is current at this point: the argument value or
        // the empty default.
        initFilter(mSearchKey);
    }

    private void initFilter(String searchKey) {
        // The null check lets initFilter run before the params object exists; in that case only
        // the filter is set, and the scope fields stay unset until initParams runs.
        if (mParamGetActs == null) {
            mParamGetActs = new ActParamGetActs();
        }
        // The key is appended as it is. For example, the key run gives the filter "name like run".
        mParamGetActs.filter = "name like " + searchKey;
    }

    /**
     * Requires initData to have run, because mListAdapter and mHandlerThread are used here. The
     * first search passes init true to bind the list to the data source and io looper. Later
     * searches pass false and only refresh, after the params have been updated with the new
     * filter.
     */
    public void setSearchKey(String searchKey, boolean init) {
        mSearchKey = searchKey;
        initFilter(mSearchKey);
        SearchDataSource.instance().setActParamGetActs(mParamGetActs);
        if (init) {
            mPRecyclerView.init(mListAdapter, SearchDataSource.instance(), mHandlerThread.getLooper());
        } else {
            mPRecyclerView.refresh();
        }
    }

    public void setSearchFragmentListener(ISearchFragmentListener searchFragmentListener) {
        mSearchFragmentListener = searchFragmentListener;
    }

    @Override
    public void handleNewestData(List<ActivityModule> data) {
        // The searching dialog is hidden and the spinner stopped for any result. Null data then
        // returns without changing the tips view.
        if (mSearchFragmentListener != null) {
            mSearchFragmentListener.hideSearchingDialog();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            // hideSoftMethod is called only when results arrive; an empty list shows the no-data
            // tips without calling it.
            if (mSearchFragmentListener != null && !data.isEmpty()) {
                mSearchFragmentListener.hideSoftMethod();
            }
            if (data.isEmpty()) {
                showEmptyView(getString(R.string.act_activity_search_nodata), R.drawable.general_not_icon_seach);
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void handleMoreData(List<ActivityModule> data) {
    }

    @Override
    public void handleNewestError(String msg, boolean isNetWorkError) {
        if (mSearchFragmentListener != null) {
            mSearchFragmentListener.hideSearchingDialog();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Network and other failures differ only in the icon, and msg is the tip text in both
        // cases.
        if (isNetWorkError) {
            showEmptyView(msg, R.drawable.general_not_icon_network);
        } else {
            showEmptyView(msg, R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreError(String msg) {
        EntToastUtil.show(getContext(), msg);
    }

    @Override
    public void onDetach() {
        // Clearing the key makes a reattached instance start from the empty default unless
        // onCreateView reads a non-empty key from the arguments.
        mSearchKey = "";
        super.onDetach();
    }

    private void showEmptyView(String tips1, int iconResId) {
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.showTipsView(tips1, "", iconResId);
    }

    private void showContentView() {
        mActTipsView.clearAnimation();
        mActTipsView.setVisibility(View.GONE);
    }

    @Override
    public void OnActivityItemClick(String activityId) {
        // Navigation is delegated to UiUtil, passing the id and the activity returned by
        // getCorrectFragmentActivity.
        UiUtil.gotoActivityDetail(getCorrectFragmentActivity(), activityId);
    }

    @Override
    public void onDelete(String activityId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSearchActivityPresenter.onViewDetach();
        mSearchActivityPresenter = null;
        // The thread is non-null only if initData ran, so this check covers a fragment destroyed
        // before onActivityCreated.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * Host callbacks: hideSearchingDialog runs on every newest-data result or error, and
     * hideSoftMethod runs on list touches and on non-empty results.
     */
    public interface ISearchFragmentListener {
        void hideSearchingDialog();

        void hideSoftMethod();
    }
}
