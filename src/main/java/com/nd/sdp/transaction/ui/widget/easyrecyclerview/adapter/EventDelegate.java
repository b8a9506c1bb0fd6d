/*
 * Declares the calls a recycler adapter accepts for its data and load-more footer: inserting data
 * at an index, clearing, pausing, resuming or stopping load-more, and registering more, no-more or
 * error footers given as a view or a layout resource, each with its listener.
 */
package com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter;

import android.view.View;

/**
 * describe:       recycler adapter 事件代理
 */
 public interface EventDelegate {

    void addData(int index);

    void clear();

    void pauseLoadMore();

    void resumeLoadMore();

    void stopLoadMore();

    void setErrorMore(View view, RecyclerArrayAdapter.OnErrorListener listener);

    void setErrorMore(int resEmpty, RecyclerArrayAdapter.OnErrorListener listener);

    void setMore(View view, RecyclerArrayAdapter.OnMoreListener listener);

    void setMore(int resEmpty, RecyclerArrayAdapter.OnMoreListener listener);

    void setNoMore(int resEmpty, RecyclerArrayAdapter.OnNoMoreListener listener);

    void setNoMore(View view, RecyclerArrayAdapter.OnNoMoreListener listener);
}
