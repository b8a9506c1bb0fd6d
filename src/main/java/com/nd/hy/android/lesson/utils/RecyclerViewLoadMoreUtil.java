package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;

/**
 * Manages a footer that shows the load-more state and triggers loading when the list is scrolled
 * to its end.
 */
public class RecyclerViewLoadMoreUtil {
    private Context mContext;
    private View mBottomView;
    private ProgressBar progressBar;
    private TextView stateTv;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;

    /**
     * The state values must stay distinct; loadState is compared against them directly.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;
    private int loadState = BOTTOM_STATE_LOAD_IDLE;

    private LoadMoreListener loadMoreListener;

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView mRecyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        mContext = context;
        this.mRecyclerView = mRecyclerView;
        mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;
        // Inflated without a parent; it gets its layout parameters once the adapter places it as a
        // footer.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.e_lesson_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // Called directly rather than through setBottomState, because loadState already equals
        // IDLE and the guard there would skip the view setup.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed load can be retried by tapping, which stops duplicate requests
                // while loading or when there is no more data.
                if(loadMoreListener != null && getLoadState()==BOTTOM_STATE_LOAD_FAIL ){
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(loadMoreListener == null){
                    return;
                }
                int state = newState;
                // Triggers only when scrolling stops and the state is IDLE. Loading, fail, no-more
                // and hidden all block automatic loading until the caller resets the state.
                if(state == RecyclerView.SCROLL_STATE_IDLE && getLoadState() == BOTTOM_STATE_LOAD_IDLE){
                    //非空数据时，最后可见项为列表最后一项则加载更多
                    if(mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() != 0 &&
                            getLastVisiblePosition() + 1 == mRecyclerViewHeaderFooterAdapter.getItemCount()){
                        // The state is set to LOADING before the callback, so a second scroll stop
                        // cannot fire a duplicate request.
                        setBottomState(BOTTOM_STATE_LOADING);
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setBottomState(int state) {
        // Repeating the same state is a no-op.
        if (loadState != state) {
            refreshBottomState(state);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载状态，包括加载中、加载失败、没有更多数据、空闲、隐藏
     */
    private void refreshBottomState(int state) {
        this.loadState = state;
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.e_lesson_listview_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.e_lesson_load_fail));
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.e_lesson_listview_no_more_data));
                break;
            case BOTTOM_STATE_LOAD_IDLE:
                // INVISIBLE rather than GONE keeps the footer's space, so a later state change
                // does not shift the list.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;
            case BOTTOM_STATE_HIND:
                mBottomView.setVisibility(View.GONE);
                break;
        }
    }

    private int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid branch is never reached; both
        // resolve the same way.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(into);
            position = getMaxPosition(into);
        } else {
            // Unknown managers are treated as showing the last item.
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // With zero spans the result stays Integer.MIN_VALUE. Adding one to it then never matches
        // an item count, so no load is triggered.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    public interface LoadMoreListener{
        void onLoadMore();
    }
}
