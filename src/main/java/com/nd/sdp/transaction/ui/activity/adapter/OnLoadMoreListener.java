package com.nd.sdp.transaction.ui.activity.adapter;

/**
 * Asked for the next page when a list reaches its end; retry is true when the user taps to try a
 * failed page again.
 */
public interface OnLoadMoreListener {
    void onLoadMore(boolean retry);
}
