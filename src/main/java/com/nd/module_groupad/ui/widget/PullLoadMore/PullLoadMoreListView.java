/*
 * Wraps a ListView in a VerticalSwipeRefreshLayout inflated from a layout, and adds a header view,
 * a loading footer and an empty-state view around it. Refresh and load-more requests go to one
 * OnPullLoadMoreListener. A pull reaches SwipeRefreshLayoutOnRefresh, which sets isRefresh and
 * calls refresh(). A ListViewOnScroll built with this view is attached to the list. The flags
 * isRefresh and isLoadMore are shared state: while either is true, touches on the list are
 * consumed. Callers must call setPullLoadMoreCompleted when loading ends, and setLoadMoreEnable
 * before setAdapter so that it decides whether the footer is added.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.util.AccessibilityHelper;
import com.nd.sdp.imapp.fix.Hack;

public class PullLoadMoreListView extends LinearLayout {
    private ListView mListView;

    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;

    private HeaderView mHeaderView;

    private LoadingFooter mFooterView;

    private OnPullLoadMoreListener mPullLoadMoreListener;

    /**
     * Set to true by SwipeRefreshLayoutOnRefresh just before refresh(); cleared only by
     * setPullLoadMoreCompleted or setIsRefresh(false), so further pulls are ignored until then.
     */
    private boolean isRefresh;

    /**
     * Changed only through setIsLoadMore and setPullLoadMoreCompleted; together with isRefresh it
     * decides whether list touches are blocked.
     */
    private boolean isLoadMore;

    //加载更多功能默认是开启的
    private boolean pushRefreshEnable = true;

    /**
     * 加载空布局
     */
    private View mEmptyViewContainer;
    //SwipeRefreshLayout是否允许下拉刷新
    private boolean pullRefreshEnable = true;

    public PullLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullLoadMoreListView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The layout is inflated with a null parent, so layout_ attributes on its root are not
     * applied; addView then gives it LinearLayout's default params.
     */
    private void initView(Context context) {

        View mainView = LayoutInflater.from(context).inflate(R.layout.groupad_layout_pull_load_more, null);
        // The layout must hold a VerticalSwipeRefreshLayout under this id, otherwise the cast
        // throws ClassCastException.
        mSwipeRefreshLayout = (VerticalSwipeRefreshLayout) mainView.findViewById(R.id.swipeRefreshLayout);
        //设置风格的颜色模式
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        //设置setOnRefreshListener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));

        mListView = (ListView) mainView.findViewById(R.id.listview);
        //开启listview的垂直滚动条
        mListView.setVerticalScrollBarEnabled(true);

        mListView.setOnScrollListener(new ListViewOnScroll(this));

        // Consumes list touches while a refresh or load-more is in progress.
        mListView.setOnTouchListener(new onTouchListView());

        mFooterView = new LoadingFooter(context);

        mHeaderView = new HeaderView(context);

        mEmptyViewContainer = mainView.findViewById(R.id.emptyView);

        //空布局上的两个ImageView不参与无障碍功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // setImportantForAccessibility exists only from API 16, hence the version check.
            mainView.findViewById(R.id.iv_empty_1).setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            mainView.findViewById(R.id.iv_empty_2).setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        //初始状态的时候不展示空布局
        mEmptyViewContainer.setVisibility(GONE);


        addView(mainView);
    }

    public View getEmptyView() {
        return mEmptyViewContainer;
    }

    public LoadingFooter getFooterView() {
        return mFooterView;
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public ListView getListView() {
        return mListView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * 隐藏加载空布局
     */
    public void hideEmptyView() {
        mEmptyViewContainer.setVisibility(GONE);
    }


    /**
     * ListView是否在加载更多
     */
    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * ListView是否允许加载更多
     */
    public boolean isLoadMoreEnable(){
        return pushRefreshEnable;
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * SwipeRefreshLayout是否处于刷新状态
     */
    public boolean isRefresh() {
        return isRefresh;
    }

    /**
     * 判断SwipeRefreshLayout是否可用。
     *
     * @return 如果可用则返回true，否则返回false。
     */
    public boolean isSwipeRefreshEnable() {
        // Reflects the layout's enabled state, which setPullRefreshEnable and
        // setSwipeRefreshEnable both change; calling setSwipeRefreshEnable directly leaves
        // pullRefreshEnable unchanged.
        return mSwipeRefreshLayout.isEnabled();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void loadMore() {
        // Does nothing without a listener, and does not set isLoadMore itself; callers use
        // setIsLoadMore for that.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onLoadMore();
        }
    }

    public void refresh() {
        // Leaves isRefresh alone; SwipeRefreshLayoutOnRefresh sets it before calling this.
        if (mPullLoadMoreListener != null) {
            mPullLoadMoreListener.onRefresh();
        }
    }

    public void setAdapter(BaseAdapter mAdapter) {
        // A null adapter is ignored entirely. The header is added as not selectable and hidden at
        // once. The footer is added only if load-more is enabled at this moment. Both are added
        // before setAdapter, and each call adds them again.
        if (mAdapter != null) {
            if (mHeaderView != null) {
                mListView.addHeaderView(mHeaderView, null, false);
                mHeaderView.hide();
            }
            if (isLoadMoreEnable() && mFooterView != null) {
                mListView.addFooterView(mFooterView);
            }
            mListView.setAdapter(mAdapter);
        }

    }

    public void setColorSchemeResources(int... resIds) {
        mSwipeRefreshLayout.setColorSchemeResources(resIds);
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * 设置ListView是否可以加载更多
     * @param isEnable 是否可以加载更多
     */
    public void setLoadMoreEnable(boolean isEnable){
        this.pushRefreshEnable = isEnable;
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener mPullLoadMoreListener) {
        this.mPullLoadMoreListener = mPullLoadMoreListener;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setPullLoadMoreCompleted() {
        // Clears both busy flags so touches reach the list again; the spinner stop is posted, so
        // it happens after this returns.
        isRefresh = false;
        setRefreshing(false);
        isLoadMore = false;
        mFooterView.setState(LoadingFooter.State.Normal);
    }

    /**
     * 设置是否开启下拉刷新功能。
     *
     * @param pullRefreshEnable true为开启下拉刷新，false为禁用下拉刷新。
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        // Keeps the flag and the layout's enabled state in step, so a disabled layout cannot start
        // a pull.
        this.pullRefreshEnable = pullRefreshEnable;
        setSwipeRefreshEnable(pullRefreshEnable);
    }

    public void setRefreshing(final boolean isRefreshing) {
        // Posting lets this run after the layout is attached and measured. pullRefreshEnable is
        // read when the runnable runs, not when it is posted.
        mSwipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                //只有开启了下拉刷新的时候才去设置刷新状态
                if (pullRefreshEnable) {
                    mSwipeRefreshLayout.setRefreshing(isRefreshing);
                }
            }
        });
    }

    /**
     * 设置SwipeRefreshLayout是否可用。
     *
     * @param enabled 是否可用。
     */
    public void setSwipeRefreshEnable(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * 展示加载空布局
     */
    public void showEmptyView(boolean needToRefresh) {
        // true shows the first empty layout and false the second; only one is visible at a time,
        // and an accessibility event for it is requested after 100 ms.
        mEmptyViewContainer.setVisibility(VISIBLE);
        View container1 = mEmptyViewContainer.findViewById(R.id.empty_layout_1);
        View container2 = mEmptyViewContainer.findViewById(R.id.empty_layout_2);
        if(needToRefresh){
            container1.setVisibility(VISIBLE);
            container2.setVisibility(GONE);
            AccessibilityHelper.sendAccessibilityEventDelayed(container1, 100L);
        }else {
            container1.setVisibility(GONE);
            container2.setVisibility(VISIBLE);
            AccessibilityHelper.sendAccessibilityEventDelayed(container2, 100L);
        }
    }

    public class onTouchListView implements View.OnTouchListener {
        public onTouchListView() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the event, so the list neither scrolls nor gets clicks while
            // either flag is set.
            return isRefresh || isLoadMore;
        }

    }
}
