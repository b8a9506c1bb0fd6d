/*
 * Extends SwipeRefreshLayout so that a single ListView child gets pull-to-refresh and load-more.
 * On first layout it finds the first ListView child. It then sets up the footer, a scroll listener
 * and the refresh listener. A load-more request fires, on a touch move or a scroll-state change,
 * only when all of these hold: not finished, the last item is visible, no load is running, and an
 * upward drag beyond the touch slop has been recorded. A page counter increases with each load and
 * returns to 0 on refresh. The caller must call setLoading(false) when a page arrives, which hides
 * the footer and clears the recorded drag.
 */
package com.nd.sdp.transaction.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下拉刷新和上拉加载of SwipeRefreshLayout,可下拉刷新 ，上滑加载更多数据（必须有个ListView）
 */
public class SwipeRefreshView extends SwipeRefreshLayout {
    //底部加载控件容器
    private final FrameLayout mFooterView;
    private final View mLoadingView;//加载进度
    //容器内的ListView
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    /**
     * The page passed to onLoadMore. It starts at 0, so the first load-more asks for page 1.
     */
    private int currentPage = 0;
    private boolean isLoading; // 是否正在加载
    private float mDownY;
    private float mUpY;
    private final int mScaledTouchSlop; // 滚动距离超过此值认为是滑动
    // 底部自动加载更多
    private boolean isLoadFinish; //加载完所有

    @SuppressLint("NewApi")
    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //代码声明添加View
        mFooterView = new FrameLayout(getContext());
        mLoadingView = View.inflate(context, R.layout.transaction_swipe_refresh_view_footer, null);

        mFooterView.addView(mLoadingView);
        // 为了判断滑动手势
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.transaction_color_38adff);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Wiring happens only once, for the first ListView child. If there is none, mListView
        // stays null, isBottom stays false and load-more never fires.
        if (mListView == null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view instanceof ListView) {
                    mListView = (ListView) view;
                    //设置加载控件
                    setFootAdapter();
                    //设置上拉加载方法
                    setListViewOnScroll();
                    //设置下拉刷新方法
                    setRefreshListener();
                    return;
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void setFootAdapter() {
        // Below API 19 the footer frame is added to the list once and kept, and only its content
        // is emptied. setLoading then adds or removes the loading view inside it. From API 19 the
        // whole frame is added and removed instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// API 19
            mListView.addFooterView(mFooterView);
            mFooterView.removeAllViews();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // mDownY comes from this gesture, while mUpY comes from an ACTION_UP recorded
                // earlier and not yet cleared by setLoading(false).
                if (canLoadMore()) {
                    loadData();
                }
                break;
            case MotionEvent.ACTION_UP:
                mUpY = event.getY();
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setLoadFinish(boolean loadFinish) {
        isLoadFinish = loadFinish;
    }

    private void setRefreshListener() {
        setOnRefreshListener(new OnRefreshListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onRefresh() {
                    if (null != mOnLoadListener) {
                        // A refresh restarts paging and re-enables load-more, but only when a
                        // listener is set.
                        currentPage = 0;
                        setLoadFinish(false);
                        mOnLoadListener.onRefresh();
                    }
                }
        });
    }

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore() {
        // The order does not change the result. isBottom also returns false while the ListView or
        // its adapter is missing.
        return !isLoadFinish && isBottom() && !isLoading() && isPullUp();
    }

    /**
     * 判断是否到了最底部
     */
    private boolean isBottom() {
        //是否显示最后一项
        return mListView != null && mListView.getAdapter() != null && mListView.getLastVisiblePosition() ==
                (mListView.getAdapter().getCount() - 1);
    }


    private boolean isLoading() {
        return isLoading;
    }

    /**
     * 是否上拉
     */
    private boolean isPullUp() {
        // mUpY > 0 requires an ACTION_UP recorded since the last reset. For example, with a slop
        // of 24px, down at 800 and up at 700 gives 100 ≥ 24, which counts as a pull up. Down at
        // 700 and up at 800 gives -100, which does not.
        return mUpY > 0
                && (mDownY - mUpY) >= mScaledTouchSlop;
    }

    /**
     * 加载更多数据
     */
    private void loadData() {
        if (null != mOnLoadListener) {
            // The loading flag is set before the listener is called, so touches or scroll changes
            // during the load see isLoading and do not request the same page again.
            currentPage++;
            setLoading(true);//加载footer view
            mOnLoadListener.onLoadMore(currentPage);
        }
    }

    /**
     * 设置加载状态并显示或隐藏底部加载控件
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        // The API 19 and later branches use mListView directly, so this needs a ListView child to
        // have been found during layout.
        if (isLoading) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// API 19
                mFooterView.addView(mLoadingView);
            } else {
                mListView.addFooterView(mFooterView);
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// API 19
                mFooterView.removeAllViews();
            } else {
                mListView.removeFooterView(mFooterView);
            }
            // Clearing both Y values makes isPullUp false until a new upward gesture completes, so
            // one drag cannot trigger a second load.
            mDownY = 0;
            mUpY = 0;
        }
    }

    public boolean isUpLoading() {
        return isLoading;
    }

    /**
     * 设置滑动监听
     */
    private void setListViewOnScroll() {

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            //滚动状态改变时触发此事件
            @Override
            public void onScrollStateChanged(AbsListView absListView, int newState) {
                // Checked on every scroll-state change, so a fling that ends at the bottom can
                // also start a load.
                if (canLoadMore()) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    /**
     * 刷新和加载更多的监听器
     */
    public interface OnLoadListener {
        void onRefresh();
        void onLoadMore(int page);
    }

}
