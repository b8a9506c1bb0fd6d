/*
 * Runs a paged RecyclerView list behind a state view. onFirstCreate builds the list, wraps the
 * subclass's intermediary in a header/footer adapter, attaches listeners and calls queryData. Each
 * onReadyResume and each swipe refresh request offset 0. Load-more requests start at the current
 * item count. Subclasses pass results back through updateView, which fills the list, switches
 * between empty and content states, and sets the footer state by comparing the item count with
 * total.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.utils.RecyclerViewLoadMoreUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

/**
 * Base for paged lists. Subclasses fetch with requestData(offset) and pass results to updateView,
 * which hands them to setVmList on refresh or addVmList on load more, or call showLoadFail when the
 * request fails. The number of items shown is the next offset.
 */
public abstract class BaseListFragment<T>  extends BaseCourseFragment {

    /**
     * Page size, public so subclasses can read or change it.
     */
    public int limit = 20;

    private RecyclerView mRvList;

    private SwipeRefreshLayout mSrlRefresh;

    private LinearLayoutManager mLinearLayoutManager;

    private RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mIntermediary;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    private StateViewManager mStateViewManager;

    /**
     * 是否加载成功
     */
    private boolean isLoadSuccess;

    /**
     * Called once after the views are ready. requestData is called on every resume, refresh and
     * load more.
     */
    protected abstract void queryData();

    /**
     * Offset 0 means a refresh that replaces the list. A non-zero offset means append.
     */
    protected abstract void requestData(int offset);

    protected abstract void addVmList(List<T> data);

    protected abstract void setVmList(List<T> data);

    protected abstract RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary();

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_base_list;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // This order matters: the adapter and listeners must exist before queryData delivers data
        // into the list.
        initView();
        setView();
        initListener();
        queryData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume reloads the first page, which replaces the list through setVmList.
        requestRefresh();
    }

    private void initView() {
        FragmentActivity context = getActivity();
        mSrlRefresh = (SwipeRefreshLayout) findViewCall(R.id.ele_swipe_refresh);
        mRvList = (RecyclerView) findViewCall(R.id.ele_rv_course_user_list);

        mLinearLayoutManager = new LinearLayoutManager(context);

        //适配器
        mIntermediary = getIntermediary();
        // The adapter takes its item count from the intermediary, which is also what the offset
        // and empty checks read.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);

        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context, mRvList, mRecyclerViewHeaderFooterAdapter);

        mStateViewManager = StateViewManager.with(this).build();
        // The loading view stays until updateView or showLoadFail changes the state.
        mStateViewManager.showLoading();

    }

    private void initListener() {

        //刷新
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The full loading view comes back only if no load has succeeded yet. After a
                // success, the content stays visible while refreshing.
                if (!isLoadSuccess) {
                    showLoading();
                }
                requestRefresh();
            }
        });

        //加载更多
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

    protected void updateView(List<T> dataList, int total, boolean isLoadMore) {
        // A null list is ignored, so the state view and the footer keep their current state.
        if (dataList == null) {
            return;
        }

        //是否加载成功
        isLoadSuccess = true;
        //是否是加载更多
        if (isLoadMore) {
            addVmList(dataList);
        } else {
            setVmList(dataList);
            //从网络获取不到空列表
            if (mIntermediary.getItemCount() == 0) {
                showEmpty();
            } else {
                showContent();
            }
        }

        // One notify covers both the append path and the replace path.
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();

        //设置底部加载更多UI
        if (mIntermediary.getItemCount()>= total) {//已全部加载
            mRvLoadMoreUtil.setBottomState(2);
        } else {//未全部加载
            mRvLoadMoreUtil.setBottomState(3);
        }
    }

    private void showLoading() {
        mStateViewManager.showLoading();
    }

    private void showEmpty() {
        mStateViewManager.showEmpty();
    }

    protected void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    private void showContent() {
        mStateViewManager.showContent();
    }

    private void requestRefresh() {
        requestData(0);
    }

    private void requestLoadMore() {
        // For example, with 20 items shown the next request uses offset 20.
        requestData(mIntermediary.getItemCount());
    }

}
