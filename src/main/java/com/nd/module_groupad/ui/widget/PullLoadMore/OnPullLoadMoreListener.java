/*
 * Callbacks for pull-to-refresh and load-more requests from the list.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

public interface OnPullLoadMoreListener {
    /**
     * 刷新数据
     */
    void onRefresh();

    /**
     * 加载更多数据
     */
    void onLoadMore();
}
