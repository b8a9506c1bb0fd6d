/*
 * Drives a paged list screen: a swipe-to-refresh RecyclerView wrapped in a header/footer adapter,
 * with a state view that switches between loading, empty, content and load-fail. Setup wires
 * views, listeners and the adapter, then calls queryData. Each resume and each pull-down request
 * offset 0, while the load-more helper requests from the current item count. Results come back
 * through updateView, which replaces or appends rows and sets the footer to idle or no-more, and
 * it shares the isLoadSuccess flag with the refresh listener.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.course.utils.RecyclerViewLoadMoreUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

/**
 * Subclasses fetch pages in requestData, hand each result to updateView (or showLoadFail when the
 * request fails) and hold rows through the intermediary, whose item count drives offsets and the
 * end-of-list check.
 */
public abstract class BaseListFragment<T> extends BaseCourseFragment {
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private StateViewManager mStateViewManager;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    private RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mIntermediary;

    public int limit = 20;
    /**
     * Set by the first non-null result and never cleared here; until then a pull-down also
     * switches the state view back to loading.
     */
    private boolean isLoadSuccess;

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_base_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView builds the adapter and load-more helper that initListener
        // attaches to, and setView installs them on the list.
        initView();
        initListener();
        setView();
        queryData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume reloads from offset 0, starting over from the first page.
        requestRefresh();
    }

    private void initView() {
        FragmentActivity fragmentActivity = getActivity();
        mSrlRefresh = (SwipeRefreshLayout) findViewCall(R.id.ele_swipe_refresh);
        mRvList = (RecyclerView) findViewCall(R.id.ele_rv_course_user_list);
        mLinearLayoutManager = new LinearLayoutManager(fragmentActivity);
        // Fetched once; the adapter, updateView and requestLoadMore all read row counts from this
        // same instance.
        mIntermediary = getIntermediary();
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(fragmentActivity, mRvList, mRecyclerViewHeaderFooterAdapter);
        mStateViewManager = StateViewManager.with(this).build();
        //初始显示加载stateview
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The full-screen loading view is shown on refresh only before the first success;
                // afterwards the existing list stays visible.
                if (!isLoadSuccess) {
                    showLoading();
                }
                requestRefresh();
            }
        });

        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    private void setView() {
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * A null list changes nothing: the state view and footer stay as they were. The
     * empty-or-content choice is made only when replacing rows, so an append never shows the empty
     * state.
     */
    protected void updateView(List<T> viewModels, int total, boolean isLoadMore) {
        if (viewModels != null) {
            isLoadSuccess = true;
            if (isLoadMore) {
                addVmList(viewModels);
            } else {
                setVmList(viewModels);
                if (mIntermediary.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        /* 如果没有更多了，则显示没有更多数据了 */
            if (mIntermediary.getItemCount() >= total) {
                mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE);
            } else {
                mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
            }
        }
    }

    /*显示加载状态*/
    private void showLoading() {
        mStateViewManager.showLoading();
    }

    /*显示空状态*/
    private void showEmpty() {
        mStateViewManager.showEmpty();
    }

    /*显示加载失败状态*/
    protected void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    /*显示内容状态*/
    private void showContent() {
        mStateViewManager.showContent();
    }

    private void requestRefresh() {
        // Offset 0 asks for the first page.
        requestData(0);
    }

    private void requestLoadMore() {
        // The offset is the number of rows already held, so with 40 rows the next request starts
        // at 40.
        requestData(mIntermediary.getItemCount());
    }

    protected abstract void requestData(int offeset);

    protected abstract void queryData();

    protected abstract RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary();

    protected abstract void addVmList(List<T> viewModels);

    protected abstract void setVmList(List<T> viewModels);
}
