/*
 * Forwards SwipeRefreshLayout's refresh callback to PullLoadMoreListView. A pull is ignored while
 * a refresh is already flagged.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.sdp.imapp.fix.Hack;

public class SwipeRefreshLayoutOnRefresh implements SwipeRefreshLayout.OnRefreshListener {
	private PullLoadMoreListView mPullToRefreshSwipeMenuListView;

	public SwipeRefreshLayoutOnRefresh(PullLoadMoreListView mPullToRefreshSwipeMenuListView) {
		this.mPullToRefreshSwipeMenuListView = mPullToRefreshSwipeMenuListView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onRefresh() {

		 if (!mPullToRefreshSwipeMenuListView.isRefresh()){
             // The flag is set before refresh() so that the listener already sees isRefresh as
             // true, and so that a second pull is dropped until setPullLoadMoreCompleted clears
             // it.
             mPullToRefreshSwipeMenuListView.setIsRefresh(true);
             mPullToRefreshSwipeMenuListView.refresh();
         }
		
	}

}
