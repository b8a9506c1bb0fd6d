/*
 * Shows the live broadcasts of one category, together with banners, in a two-column grid driven by
 * a LiveListPresenterImpl that the constructor creates. The category name and ID come from the
 * saved state after recreation, or else from the arguments, and initPara then asks for the first
 * list. Pull-to-refresh asks for it again, and so does onResume whenever SubscribeBroadcastToast
 * reports that a refresh is needed. Each full result replaces the adapter and re-arms an
 * endless-scroll listener, which asks the presenter for more pages by page number until
 * setNoMoreData detaches it.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.util.List;

/**
 * 直播列表页面(包含广告,分类)
 */

public class SmartLiveListFragment extends BaseFragment implements ILiveListPresenter.View {
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_CID = "KEY_CID";
    private RecyclerView mRecyclerView;

    /**
     * Defaults to -1 when no ID is supplied. SmartLivePartAddBannerFragment also passes -1 for
     * level-0 categories and for its placeholder tab.
     */
    private int categoryID = -1;
    private String categoryName;
    @NonNull
    public ILiveListPresenter iLiveListPresenter;
    private View layoutEmpty;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private GridLayoutManager mGridLayoutManager;
    @Nullable
    private BroadcastListAdapter mBroadcastListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public SmartLiveListFragment() {
        this.iLiveListPresenter = new LiveListPresenterImpl(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the name and ID as arguments, which initPara and getFragmentName read back.
     */
    public static SmartLiveListFragment newInstance(String cname, int cid) {
        SmartLiveListFragment fragment = new SmartLiveListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, cname);
        args.putInt(KEY_CID, cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        // Assumes the arguments are set, as newInstance does. Falls back to the base name when the
        // name is missing or null.
        if (getArguments().containsKey(KEY_NAME)) {
            categoryName = getArguments().getString(KEY_NAME);
        }
        return categoryName != null ? categoryName : super.getFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that initPara can restore both values after recreation.
        outState.putString(KEY_NAME, categoryName);
        outState.putInt(KEY_CID, categoryID);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rvBroadcast);
        // Two spans, which is why a span size of 2 in initSpanSizeLookup fills a whole row.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        layoutEmpty = view.findViewById(R.id.layout_empty);
        // initScrollEndless must run before initPara so that the listener exists when setListData
        // resets and attaches it. initSpanSizeLookup needs mGridLayoutManager, which is created
        // above.
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        initPara(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page only when the subscribe toast has flagged that a refresh is
        // needed.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getBroadcastList(categoryID);
        }
    }

    private void initPara(Bundle savedInstanceState) {
        // Saved state wins over arguments, and a missing ID reads as -1. The arguments are used
        // only when both keys are present.
        if (savedInstanceState != null) {
            categoryName = savedInstanceState.getString(KEY_NAME);
            categoryID = savedInstanceState.getInt(KEY_CID, -1);
        } else if (getArguments() != null && getArguments().containsKey(KEY_NAME) && getArguments().containsKey(KEY_CID)) {
            categoryName = getArguments().getString(KEY_NAME);
            categoryID = getArguments().getInt(KEY_CID, -1);
        }
        // The first list is always requested, with categoryID still -1 if neither source supplied
        // one.
        iLiveListPresenter.getBroadcastList(categoryID);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView theView) {
                // Passes the listener's page number together with the current category.
                iLiveListPresenter.getMoreBroadcast(page, categoryID);
            }
        };
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getSpanSize(int position) {
                // list items take one column, the other known types the full width
                int spanSize;
                // With two spans, view types 0 and -999 take a whole row, while type 1 items sit
                // two to a row.
                switch (mBroadcastListAdapter.getItemViewType(position)) {
                    case 1:
                        spanSize = 1;
                        break;
                    case 0:
                        spanSize = 2;
                        break;
                    case -999:
                        spanSize = 2;
                        break;
                    default:
                        spanSize = -1;
                }
                return spanSize;
            }

        });
    }

    private void initRefresh() {
        // The same colour is passed four times, so the refresh spinner shows a single colour.
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page of the current category.
                iLiveListPresenter.getBroadcastList(categoryID);
            }
        });
    }

    @UiThread
    @Override
    public void setListData(
            @NonNull List<BannerEntity> bannerData, @NonNull List<VideoLiveBroadcast> listData,
            long serverTime) {

        // A new adapter is built for each full load, so earlier pages and banners are dropped
        // rather than merged.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerData, listData);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);
        // Resetting and attaching the listener re-arms paging after an earlier setNoMoreData
        // removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // The empty view depends only on the broadcast list and ignores banners: it shows for an
        // empty or null list even when banners exist.
        if (listData != null && listData.size() != 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @UiThread
    @Override
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {
        // Updates the server time and then appends the page to the existing items. This relies on
        // setListData having created the adapter already.
        mBroadcastListAdapter.setServerTime(serverTime);
        mBroadcastListAdapter.addData(listData);
    }

    @UiThread
    @Override
    public void setNoMoreData() {
        if (mBroadcastListAdapter != null) {
            // Marks the adapter as having no more data and redraws it. Detaching the listener
            // below stops further getMoreBroadcast calls.
            mBroadcastListAdapter.setHasMoreData(false);
            mBroadcastListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message as a short toast.
        Toast.makeText(act, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release its resources once the view is gone.
        iLiveListPresenter.onDestroy();
    }
}
