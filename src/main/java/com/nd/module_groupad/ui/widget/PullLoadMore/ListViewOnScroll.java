/*
 * Watches list scrolling for two jobs. It switches swipe-to-refresh on only at the very top, and
 * it starts a load-more when scrolling stops with the last data row in view. onScroll records the
 * last visible data index and the data count, excluding header and footer. onScrollStateChanged
 * compares the two once the scroll settles.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

public class ListViewOnScroll implements AbsListView.OnScrollListener {
    
    private final String TAG = "ListViewOnScroll";

    /** 第一项索引 */
    private int mFirstItemIndex;
    /** 最后一项的索引 */
    private int mLastItemIndex;
    /** 条目总数 */
    private int mCount;
    private PullLoadMoreListView mPullLoadMoreListView;

    public ListViewOnScroll(PullLoadMoreListView listView) {
        this.mPullLoadMoreListView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only checked when firstVisibleItem is 0, where child index and adapter position
        // coincide. Having no child at all counts as being at the top.
        View firstChildView = view.getChildAt(firstVisibleItem);
        /** 条件1为：项为第一项&&第一项位置在顶端
        *   条件2为：是否支持下拉刷新
        *   所以 下拉刷新的触发为1&&2
        ***/
        if (firstVisibleItem == 0 && (firstChildView == null || firstChildView.getTop() == 0)) {
            // At the top, refresh is switched on only when pull refresh is enabled; otherwise it
            // is left as it was. Away from the top it is always switched off.
            if (mPullLoadMoreListView.isPullRefreshEnable()) {
                mPullLoadMoreListView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreListView.setSwipeRefreshEnable(false);
        }

        this.mFirstItemIndex = firstVisibleItem;
        //最后一项索引 =第一项索引+可见条目数-2，因为要去除头部和尾部，所以要减2
        this.mLastItemIndex = firstVisibleItem + visibleItemCount-2;
        // Example: 20 rows plus header and footer give a total of 22. With first 12 and 10
        // visible, the last index is 20 and the count is 20, so the two match.
        this.mCount = totalItemCount-2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        /********条件为：
         *滑动停止&&当前条目索引值==最后一条条目的索引值
         *&&允许加载更多&&不是刷新状态&&不是加载状态
         ********/
        if (mLastItemIndex == mCount && scrollState ==SCROLL_STATE_IDLE) {
            Log.e(TAG,"getLoadMoreEnable="+mPullLoadMoreListView.isLoadMoreEnable()+"    isRefresh="+mPullLoadMoreListView.isRefresh()+"    isLoadMore="+mPullLoadMoreListView.isLoadMore());
            if (mPullLoadMoreListView.isLoadMoreEnable() &&!mPullLoadMoreListView.isRefresh()&&!mPullLoadMoreListView.isLoadMore()) {
                    Log.e(TAG,"LoadMore begin -------------------------------------");
                    // Sets the loading flag before calling loadMore, so further idle events are
                    // ignored until the flag is cleared.
                    mPullLoadMoreListView.setIsLoadMore(true);
                    mPullLoadMoreListView.loadMore();
            }
        }
    }


}
