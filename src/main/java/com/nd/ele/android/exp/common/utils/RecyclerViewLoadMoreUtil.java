/*
 * Adds a footer to a header/footer RecyclerView adapter and runs a load-more state machine around
 * it. A scroll listener asks for more data when scrolling stops in the idle state with the footer
 * as the last visible item. A tap on the footer retries after a failure. Both move the state to
 * loading first, so the request is not repeated. The caller loads the data in onLoadMore and must
 * then set the state to idle, failed, no-more or hidden, because nothing here leaves the loading
 * state on its own.
 */
package com.nd.ele.android.exp.common.utils;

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
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;

/**
 * 加载更多封装
 */
public class RecyclerViewLoadMoreUtil {

    /**
     * State codes kept in loadState. Each code maps to one footer look in refreshBottomState.
     */
    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;
    public static final int BOTTOM_STATE_HIND = 4;

    private ProgressBar progressBar;
    private TextView stateTv;
    private View mBottomView;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    /**
     * Starts idle, which is the only state in which a scroll can start a load.
     */
    private int loadState = BOTTOM_STATE_LOAD_IDLE;
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        mContext = context;
        mRecyclerView = recyclerView;
        mRecyclerViewHeaderFooterAdapter = recyclerViewHeaderFooterAdapter;

        // Inflated with no parent, so the root's layout params from XML are not applied. The
        // adapter hosts the view as a footer.
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_exp_com_bottom_loading_layout, null);
        progressBar = (ProgressBar) mBottomView.findViewById(R.id.loading_processbar);
        stateTv = (TextView) mBottomView.findViewById(R.id.state);
        recyclerViewHeaderFooterAdapter.addFooter(mBottomView);
        // Called directly rather than through setBottomState. loadState already equals idle, so
        // setBottomState would skip the refresh and leave the footer's first look unset.
        refreshBottomState(BOTTOM_STATE_LOAD_IDLE);

        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed load can be retried by tapping. Taps while loading, idle or at the
                // end do nothing.
                if (loadMoreListener != null && getLoadState() == BOTTOM_STATE_LOAD_FAIL) {
                    setBottomState(BOTTOM_STATE_LOADING);
                    loadMoreListener.onLoadMore();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //屏幕不滚动的时候加载数据
                if (loadMoreListener != null && newState == RecyclerView.SCROLL_STATE_IDLE && getLoadState() == BOTTOM_STATE_LOAD_IDLE) {
                    // When getIntermediaryCount reports zero, no load starts, even if the footer
                    // is the last visible row.
                    if (mRecyclerViewHeaderFooterAdapter.getIntermediaryCount() == 0) {
                        return;
                    }
                    int lastItemPosition = getLastVisiblePosition();
                    // Matches when the last visible position is the adapter's final index.
                    // Example: with a count of 11, a last visible position of 10 starts the load.
                    if ((lastItemPosition + 1) == mRecyclerViewHeaderFooterAdapter.getItemCount()) {
                        setBottomState(BOTTOM_STATE_LOADING);
                        //通知加载更多数据
                        loadMoreListener.onLoadMore();
                    }
                }
            }
        });

    }

    /**
     * Ignores a state equal to the current one, so repeated calls do not redraw the footer.
     */
    public void setBottomState(int state){
        if (loadState != state){
            refreshBottomState(state);
        }
    }

    public int getLoadState(){
        return loadState;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Stores the state before drawing. An unknown code still changes loadState, while the default
     * branch leaves the footer as it was.
     */
    private void refreshBottomState(int state){
        loadState = state;
        switch (state){
            case BOTTOM_STATE_LOADING:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(R.string.ele_exp_com_loading);
                break;

            case BOTTOM_STATE_LOAD_FAIL:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_exp_com_loadfail));
                break;

            case BOTTOM_STATE_NO_MORE_DATE:
                mBottomView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                stateTv.setVisibility(View.VISIBLE);
                stateTv.setText(mContext.getResources().getString(R.string.ele_exp_com_no_more_data));
                break;

            case BOTTOM_STATE_LOAD_IDLE:
                // Idle uses INVISIBLE rather than GONE, so the footer still takes up its row in
                // the list.
                mBottomView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                stateTv.setVisibility(View.GONE);
                break;

            case BOTTOM_STATE_HIND:
                // Hidden collapses the whole footer. The inner views keep whatever visibility they
                // had before.
                mBottomView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the position of the last visible item for the layout manager in use. A manager of
     * any other kind falls back to the last index that the manager reports.
     */
    private int getLastVisiblePosition() {
        int position;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest is used.
            // Example: spans ending at 8 and 9 give 9.
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(new int[staggeredGridLayoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }


    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // Starts at the smallest int so that any real position replaces it.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }


}
