/*
 * A full-size overlay that shows at most one of four child states (empty, loading, load failed,
 * network failed) or hides itself entirely. showState first makes the container visible and hides
 * every child, then turns on the matching one; the show helpers only pass a constant to it. Child
 * views are bound in onFinishInflate, which also starts the view in the loading state. The int
 * kept by getState and setState is separate, because showState neither reads nor writes it.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;

/**
 * <p>
 * 通用的view 状态
 */
public class CommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    public static final int COMMON_STATE_NONE = 0;

    public static final int COMMON_STATE_LOADING = 1;

    public static final int COMMON_STATE_EMPTY = 2;

    public static final int COMMON_STATE_LOAD_FAIL = 3;

    /**
     * Not a child state: for this value showState hides the whole container.
     */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * 网络连接错误
     */
    public static final int COMMON_STATE_NETWORK_CONNECT_FAILED = 8;

    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LoadFailView mLoadFailView;
    private FrameLayout mFrCommonStateView;
    private NetWorConnectFailedView mNetWorConnectFailedView;

    private int mState;


    /**
     * Inflating from code does not trigger onFinishInflate for this view, so it is called here to
     * bind the children. The XML constructors leave that call to the layout inflater once the tag
     * is finished.
     */
    public CommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
        onFinishInflate();
    }

    public CommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    public CommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_etc_common_state, this, true);
    }

    /**
     * 空界面默认图像
     *
     * @param resourceId
     */
    public void setEmptyDefaultImage(int resourceId) {
        // Like the other setters here, it relies on onFinishInflate having bound the child views;
        // before that, the field is null.
        mEmptyView.setDefaultImage(resourceId);
    }

    /**
     * 空界面提示语句1
     *
     * @param content
     */
    public void setEmptyTipString1(String content) {
        mEmptyView.getTvHint().setText(content);
    }

    /**
     * 空界面提示语句2
     *
     * @param content
     */
    public void setEmptyTipString2(String content) {
        mEmptyView.getTvHint2().setText(content);
    }


    /**
     * 设置让用户点击加载数据的字符串
     */
    public void setLodingFailClickString() {
        // Sets the load-fail hint to a fixed string resource; callers cannot choose the text.
        mLoadFailView.setTvHint(R.string.ele_etc_listview_loadfail);
    }

    public void setmLoadFailViewOnClick(View.OnClickListener click) {
        mLoadFailView.setOnClickListener(click);
    }

    public int getState() {
        return mState;
    }

    /**
     * Only stores the value; nothing is shown or hidden.
     */
    public void setState(int state) {
        mState = state;
    }

    /**
     * 显示某一状态类型
     */
    public void showState(int state) {
        //显示容器，先隐藏全部状态
        setViewVisible(mFrCommonStateView, VISIBLE);
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);
        setViewVisible(mNetWorConnectFailedView, GONE);

        // Values without a case, such as COMMON_STATE_NONE, leave the container visible with every
        // child hidden.
        switch (state) {
            case COMMON_STATE_EMPTY:
                //显示空状态
                setViewVisible(mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOADING:
                //显示加载状态
                setViewVisible(mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                //显示加载失败状态
                setViewVisible(mLoadFailView, VISIBLE);
                break;
            case COMMON_STATE_HIND:
                //全部隐藏
                setViewVisible(mFrCommonStateView, GONE);
                break;
            case COMMON_STATE_NETWORK_CONNECT_FAILED:
                setViewVisible(mNetWorConnectFailedView, VISIBLE);
                break;
        }
    }

    /**
     * Tolerates null, so a layout without one of the state views still switches between the
     * others.
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 显示loading状态
     */
    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 显示empty状态
     */
    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示加载失败
     */
    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    /**
     * 显示显示网络连接失败
     */
    public void showNetWorkConnectFailed() {
        showState(COMMON_STATE_NETWORK_CONNECT_FAILED);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        mNetWorConnectFailedView = (NetWorConnectFailedView) findViewById(R.id.state_network_connect_fail);
        mFrCommonStateView = (FrameLayout) findViewById(R.id.ele_etc_fl_common_state_view);
        // Runs after all five lookups, so the loading view is already bound when it is shown.
        showState(COMMON_STATE_LOADING);
    }
}
