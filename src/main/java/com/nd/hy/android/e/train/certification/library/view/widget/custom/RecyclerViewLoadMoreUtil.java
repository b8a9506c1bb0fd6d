package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;

/**
 * A list's load-more footer: shows the loading state and asks for the next page when the list is
 * scrolled to its end while idle (or the footer is tapped after a failure).
 */
public class RecyclerViewLoadMoreUtil {

    public static final int BOTTOM_STATE_LOADING = 0;
    public static final int BOTTOM_STATE_LOAD_FAIL = 1;
    public static final int BOTTOM_STATE_NO_MORE_DATE = 2;
    public static final int BOTTOM_STATE_LOAD_IDLE = 3;

    private final RecyclerView mRecyclerView;
    private final RecyclerViewHeaderFooterAdapter mAdapter;
    private final View mBottomView;
    private final ProgressBar mPbLoading;
    private final TextView mTvState;
    private int mState = BOTTOM_STATE_LOAD_IDLE;
    private LoadMoreListener mListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mBottomView = LayoutInflater.from(context).inflate(R.layout.ele_etc_list_bottom_loading, null);
        mPbLoading = (ProgressBar) mBottomView.findViewById(R.id.pb_loading);
        mTvState = (TextView) mBottomView.findViewById(R.id.tv_state);
        adapter.addFooter(mBottomView);
        setBottomState(BOTTOM_STATE_LOAD_IDLE);
        mBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == BOTTOM_STATE_LOAD_FAIL) {
                    loadMore();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mState == BOTTOM_STATE_LOAD_IDLE
                        && mAdapter.getIntermediaryCount() > 0 && isAtEnd()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    public void setBottomState(int state) {
        mState = state;
        mPbLoading.setVisibility(state == BOTTOM_STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case BOTTOM_STATE_LOADING:
                mTvState.setText(R.string.ele_etc_loading);
                break;
            case BOTTOM_STATE_LOAD_FAIL:
                mTvState.setText(R.string.ele_etc_listview_loadfail);
                break;
            case BOTTOM_STATE_NO_MORE_DATE:
                mTvState.setText(R.string.ele_etc_no_more_data);
                break;
            default:
                mTvState.setText("");
                break;
        }
    }

    private void loadMore() {
        if (mListener != null) {
            setBottomState(BOTTOM_STATE_LOADING);
            mListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() + 1 >= mAdapter.getItemCount();
    }
}
