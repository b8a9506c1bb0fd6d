/*
 * Base list screen that puts a RecyclerView inside a SwipeRefreshLayout and wraps a
 * subclass-supplied adapter in a LoadMoreWrapper. Pull-to-refresh sets loadType to STATE_IDLE and
 * calls loadFirstPage, while reaching the list end sets STATE_LOADING and calls loadNextPage.
 * Subclasses read getLoadType to decide whether results replace or extend the list. Results come
 * back through onDataLoaded or onLoadFailed, which stop the spinner and set the wrapper's load
 * state. onViewCreated builds the views, then the wrapper, then calls initPresenter.
 */
package com.nd.module_emotionmall.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.ui.adapter.LoadMoreWrapper;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

public abstract class EmotionMallBaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadMoreWrapper loadMoreWrapper;

    /**
     * Tells subclasses whether the pending result answers a refresh (STATE_IDLE) or a load-more
     * request (STATE_LOADING); it starts at STATE_IDLE, and initViews resets it to that.
     */
    private int loadType = 0;

    public final int STATE_IDLE = 0;
    public final int STATE_LOADING = 1;

    /*
    * 初始化View
    */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressViewOffset(true, 0, this.getResources().getDimensionPixelSize(R.dimen.emotionmall_srlayout_offset));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The spinner is switched on before the first request is sent and stays on until
        // onDataLoaded or onLoadFailed turns it off.
        refreshLayout.setRefreshing(true);
        loadType = STATE_IDLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emotionmall_base_list_fragment, container, false);
    }

    public abstract RecyclerView.Adapter createAdapter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // createAdapter is called twice here, and the wrapper holds the adapter from the second
        // call; when the first call returns null no wrapper is made, leaving loadMoreWrapper null
        // for bindAdapter and onDataLoaded.
        if(createAdapter() != null){
            loadMoreWrapper = new LoadMoreWrapper(createAdapter());
            recyclerView.setAdapter(loadMoreWrapper);
            recyclerView.setItemViewCacheSize(0);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Stops a pull-to-refresh spinner so it does not run alongside the load-more
                    // request.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    loadType = STATE_LOADING;
                    loadNextPage();
                }
            });
        }

        // Runs last, so subclasses find the adapter and wrapper already set.
        initPresenter();
    }

    /**
     * Swaps the wrapper's inner adapter and re-attaches the wrapper so the RecyclerView rebinds
     * from the new data; loadMoreWrapper must already exist.
     */
    public void bindAdapter(RecyclerView.Adapter adapter){
        loadMoreWrapper.setInnerAdapter(adapter);
        recyclerView.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                loadType = STATE_LOADING;
                loadNextPage();
            }
        });
    }

    /**
     * 当数据加载完毕。
     */

    public void onDataLoaded(List packages, List allPackages) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A null page sets state 2, the same as a short page below.
        if (packages == null) {
            loadMoreWrapper.setLoadState(2);
        } else {
            int totalPage = 0;
            if (allPackages != null) {
                totalPage = allPackages.size() / 10;
            }

            // The page size is taken as 10: a page of 7 items sets state 2, while a full page of
            // 10 sets state 0 so the wrapper can ask for more.
            if (packages.size() < 10) {
                loadMoreWrapper.setLoadState(2);
            } else {
                loadMoreWrapper.setLoadState(0);
            }
        }
    }

    public abstract void loadFirstPage();

    public abstract void loadNextPage();

    public abstract void initPresenter();

    /**
     * 当数据加载失败
     */
    public void onLoadFailed() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Unlike onDataLoaded, this checks for a missing wrapper, so it can run even when no
        // adapter was created.
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadState(3);
        }
    }


    @Override
    public void onRefresh() {
        // Resetting to STATE_IDLE makes the next result replace the list instead of being
        // appended.
        loadType = STATE_IDLE;
        loadFirstPage();
    }

    public int getLoadType() {
        return loadType;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
