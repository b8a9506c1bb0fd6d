/*
 * Shows one of three inflated state views (loading, finished or failed) at the end of a load-more
 * list, switching between them when the load-state callbacks fire. The three views are created in
 * onFinishInflate, so the callbacks rely on that having run first.
 */
package com.nd.sdp.android.ele.swipe.view.footer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.ele.swipe.event.OnLoadStateChangeListener;

public class AutoLoadMoreFooter extends FrameLayout implements OnLoadStateChangeListener {

    /**
     * The three state views are direct children, and after each step exactly one of them is
     * VISIBLE while the others are GONE and take no space.
     */
    private View loadingView;
    private View loadFinishView;
    private View loadFailView;

    public AutoLoadMoreFooter(Context context) {
        super(context);
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The state views are built only after XML inflation completes, so any children declared
        // in XML keep their places and these three are appended after them.
        initChildView();
    }

    private void initChildView() {
        // With attachToRoot false, inflate returns the state view itself and takes its layout
        // params from this FrameLayout; addView below attaches it.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_loading, this, false);
        // Loading is the initial state shown.
        loadingView.setVisibility(View.VISIBLE);

        loadFinishView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_finish, this, false);
        loadFinishView.setVisibility(View.GONE);

        loadFailView = LayoutInflater.from(getContext()).inflate(R.layout.esv_footer_state_load_fail, this, false);
        loadFailView.setVisibility(View.GONE);

        addView(loadingView);
        addView(loadFinishView);
        addView(loadFailView);
    }

    /**
     * Each callback sets all three views, so the result does not depend on the previous state.
     */
    @Override
    public void onLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadFinishView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish() {
        loadingView.setVisibility(View.GONE);
        loadFinishView.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFail() {
        loadingView.setVisibility(View.GONE);
        loadFinishView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
    }
}
