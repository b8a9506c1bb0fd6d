package com.nd.sdp.live.impl.base.pullrefresh;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * A paged list page: the subclass names its layout, list and refresh views, adapter, layout manager
 * and load-more listener; pulling the list down calls onRefresh.
 */
public abstract class PullRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView mRecycleView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected PullRefreshAdapter adapter;
    protected EndOnScrollListener mEndOnScrollListener;

    public abstract int getLayoutRes();

    public abstract int getRecycleViewId();

    public abstract int getSwipeRefreshLayoutId();

    public abstract PullRefreshAdapter getAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    /** Sets mEndOnScrollListener; runs after getLayoutManager. */
    public abstract void initEndOnScrollListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids must exist in the layout, or the setOnRefreshListener call below fails.
        mRecycleView = (RecyclerView) view.findViewById(getRecycleViewId());
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(getSwipeRefreshLayoutId());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The layout manager is set before the adapter, and the load-more listener is set up last,
        // after getLayoutManager has run.
        mRecycleView.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        mRecycleView.setAdapter(adapter);
        initEndOnScrollListener();
    }
}
