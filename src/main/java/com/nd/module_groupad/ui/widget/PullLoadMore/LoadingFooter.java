/*
 * Shows a list footer in one of four states, each backed by a ViewStub that is inflated on first
 * use and later shown or hidden. setState ignores a call whose state equals the current one.
 * Otherwise it hides the other panels and shows the panel for the new state, with showView
 * deciding whether that panel is visible. In the error state, tapping the error panel calls the
 * OnRetryLoadMoreListener registered through setOnRetryLoadMoreListener.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 列表尾部
 *
 */
public class LoadingFooter extends RelativeLayout {

    /**
     * Starts as Normal, so init's call to setState(Normal) returns at once and no stub is inflated
     * until another state is set.
     */
    protected State mState = State.Normal;

    private View mLoadingView;
    private View mNetworkErrorView;
    private View mTheEndView;
    private OnRetryLoadMoreListener mOnRetryLoadMoreListener;
    private ProgressBar mLoadingProgress;
    private TextView mLoadingText;
    private TextView mNetworkErrorText;

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public interface OnRetryLoadMoreListener{
        void onRetryLoadMore();
    }

    public void setOnRetryLoadMoreListener(OnRetryLoadMoreListener lis){
        this.mOnRetryLoadMoreListener = lis;
    }

    public enum State {
        Normal,
        TheEnd,
        Loading,
        NetWorkError
    }

    public void init(Context context) {
        inflate(context, R.layout.groupad_item_list_footer, this);
        // setOnClickListener also marks the footer clickable, so taps on it are taken with no
        // action.
        setOnClickListener(null);
        setState(State.Normal);
    }

    /**
     * Only has an effect after a NetWorkError state has inflated the error panel; before that the
     * text view is null and nothing happens.
     */
    public void setNetworkErrorText() {
        if (mNetworkErrorText != null)
            mNetworkErrorText.setText(getResources().getString(R.string.groupad_hint_loading_failed));
    }

    public State getState() {
        return mState;
    }

    public void setState(final State status) {
        setState(status, true);
    }

    public void setState(final State status, final boolean showView) {

        // Setting the same state twice does nothing, even with a different showView, so changing
        // visibility needs a change of state.
        if (mState == status)
            return;

        mState = status;

        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                if (mTheEndView != null)
                    mTheEndView.setVisibility(View.GONE);
                if (mNetworkErrorView != null)
                    mNetworkErrorView.setVisibility(View.GONE);
                break;
            case Loading:
                setOnClickListener(null);
                if (mTheEndView != null)
                    mTheEndView.setVisibility(View.GONE);
                if (mNetworkErrorView != null)
                    mNetworkErrorView.setVisibility(View.GONE);
                // A ViewStub can be inflated only once and then leaves the hierarchy, so the
                // inflated view is kept and reused. The progress bar and text are looked up only
                // here.
                if (mLoadingView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.loading_viewstub);
                    mLoadingView = viewStub.inflate();
                    mLoadingProgress =(ProgressBar) mLoadingView.findViewById(R.id.loading_progressbar);
                    mLoadingText =(TextView) mLoadingView.findViewById(R.id.loading_text);
                } else {
                    mLoadingView.setVisibility(View.VISIBLE);
                }

                // showView has the final say and overrides the VISIBLE set just above.
                if (showView) {
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    mLoadingView.setVisibility(View.GONE);
                }
                // These fields are filled in the same branch that first inflates mLoadingView, so
                // they are set by this point.
                mLoadingProgress.setVisibility(View.VISIBLE);
                mLoadingText.setText(getResources().getString(R.string.groupad_hint_loading_more));
                break;
            case TheEnd:
                setStateTheEnd(showView);
                break;
            case NetWorkError:
                setStateNetWorkError(showView);
                break;
        }
    }

    private void setStateNetWorkError(boolean showView){
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (mTheEndView != null)
            mTheEndView.setVisibility(View.GONE);
        if (mNetworkErrorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.network_error_viewstub);
            mNetworkErrorView = viewStub.inflate();
            mNetworkErrorText  = (TextView) mNetworkErrorView.findViewById(R.id.tv_loading_failed);
        } else {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        }
        if (showView) {
            mNetworkErrorView.setVisibility(View.VISIBLE);
        } else {
            mNetworkErrorView.setVisibility(View.GONE);
        }
        // A new listener is attached each time the error state is entered. It reads the listener
        // field at click time, so a later setOnRetryLoadMoreListener still takes effect.
        mNetworkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryLoadMoreListener != null)
                    mOnRetryLoadMoreListener.onRetryLoadMore();
            }
        });
    }

    /**
     * Follows the error state's pattern: hide the other panels, inflate the end stub once, then
     * apply showView.
     */
    private void setStateTheEnd(boolean showView){
        setOnClickListener(null);
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (mNetworkErrorView != null)
            mNetworkErrorView.setVisibility(View.GONE);
        if (mTheEndView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.end_viewstub);
            mTheEndView = viewStub.inflate();
        } else {
            mTheEndView.setVisibility(View.VISIBLE);
        }
        if (showView) {
            mTheEndView.setVisibility(View.VISIBLE);
        } else {
            mTheEndView.setVisibility(View.GONE);
        }
    }
}
