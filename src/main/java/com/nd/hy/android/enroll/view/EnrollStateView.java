package com.nd.hy.android.enroll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Lies over a page's content while it loads: a progress bar while loading, a message when loading
 * failed (tapped to retry once the page sets its listener), and nothing once the content shows.
 */
public class EnrollStateView extends FrameLayout {
    private final ProgressBar mLoading;
    private final TextView mLoadFail;

    public EnrollStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps don't reach the content beneath while the overlay covers it.
        setClickable(true);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLoadFail = new TextView(context);
        mLoadFail.setGravity(Gravity.CENTER);
        mLoadFail.setText(R.string.e_enroll_load_fail);
        // Fills the whole overlay, so a tap anywhere on it reaches the retry listener.
        addView(mLoadFail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A new state view starts out loading.
        showLoading();
    }

    /** The failure message asks to tap for another try. */
    public void setLodingFailClickString() {
        // Only the text changes; taps also need setmLoadFailViewOnClick.
        mLoadFail.setText(R.string.e_enroll_load_fail_click);
    }

    public void setmLoadFailViewOnClick(OnClickListener listener) {
        mLoadFail.setOnClickListener(listener);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mLoadFail.setVisibility(View.GONE);
    }

    public void showLoadFail() {
        setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        mLoadFail.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Hides the whole overlay; the children keep their visibility until the next show call.
        setVisibility(View.GONE);
    }
}
