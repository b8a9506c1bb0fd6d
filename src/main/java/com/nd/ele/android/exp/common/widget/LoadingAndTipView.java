package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.exception.ExceptionUtils;

/**
 * Covers a page while its data loads, and shows a tip (an empty state or an error, with a retry
 * on tap) in its place when there is nothing to show.
 */
public class LoadingAndTipView extends FrameLayout {

    private ProgressBar mPbLoading;
    private TextView mTvLoading;
    private View mLlTip;
    private ImageView mIvTip;
    private TextView mTvTip;

    public LoadingAndTipView(Context context) {
        this(context, null);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_exp_com_view_loading_and_tip, this, true);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
        mLlTip = findViewById(R.id.ll_tip);
        mIvTip = (ImageView) findViewById(R.id.iv_tip);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        // Clickable so that taps on the cover never reach the page's views underneath.
        setClickable(true);
    }

    /**
     * Spinner only, without the loading text.
     */
    public void showLoadingView() {
        showLoading(false);
    }

    /** The loading spinner with its text. */
    public void showLoadingText() {
        showLoading(true);
    }

    private void showLoading(boolean withText) {
        setVisibility(VISIBLE);
        // The tip is hidden so that a retry after an error shows only the spinner.
        mLlTip.setVisibility(GONE);
        mPbLoading.setVisibility(VISIBLE);
        mTvLoading.setVisibility(withText ? VISIBLE : GONE);
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    /**
     * With a null retry the tip still takes taps but does nothing.
     */
    public void showTipView(@DrawableRes int drawableId, String msg, OnClickListener retry) {
        setVisibility(VISIBLE);
        mPbLoading.setVisibility(GONE);
        mTvLoading.setVisibility(GONE);
        mLlTip.setVisibility(VISIBLE);
        mIvTip.setImageResource(drawableId);
        mTvTip.setText(msg);
        // Each call replaces the listener, so only the latest retry runs.
        mLlTip.setOnClickListener(retry);
    }

    /** An error by its ExceptionUtils type: the message, or the type's own text when there is none. */
    public void showError(int type, String msg, OnClickListener retry) {
        int defaultText;
        if (type == ExceptionUtils.TYPE_NETWORK) {
            defaultText = R.string.ele_exp_com_network_error;
        } else if (type == ExceptionUtils.TYPE_SERVER) {
            defaultText = R.string.ele_exp_com_server_error;
        } else {
            defaultText = R.string.ele_exp_com_unknown_error;
        }
        // A network error always shows the fixed network text, even when msg is given; any other
        // type shows msg unless it is empty, and only then its own text.
        String text = type == ExceptionUtils.TYPE_NETWORK || TextUtils.isEmpty(msg)
                ? getContext().getString(defaultText) : msg;
        showTipView(R.drawable.ele_exp_com_error, text, retry);
    }
}
