/*
 * Is a bottom button fragment with content text, a tip in parentheses and a loading overlay. The
 * setters can be called before the views exist: each stores its value in a field and updates the
 * view only once that view is found. initView then replays the stored values through the same
 * setters, so earlier calls are not lost. A tap on the container goes to the registered
 * OnBtnClickListener, if there is one.
 */
package com.nd.hy.android.lesson.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;

/**
 * 通用状态按钮Fragment<br>
 * 
 * 包括2个TextView, 1个Loading. 
 * 可通过{@link #setTip(String)}设置提示信息，
 * 通过{@link #setContent(String)}设置主要显示内容，
 * 通过{@link #setIsLoading(boolean)}设置加载动画的显示或隐藏
 */
public class StatusBtnFragment extends BaseCourseFragment {

    // 加载动画显示判断标记
    private boolean mIsLoading;

    // 主要显示内容
    private String mContent = "";
    // tip内容
    private String mTip = "";

    private FrameLayout mFlLoading;

    private RelativeLayout mRlContainer;
    private TextView mTvTip;
    private TextView mTvContent;


    /**
     * May be null, and in that case a tap does nothing.
     */
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_core_fragment_bottom_btn;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Defaults to false, so the container starts disabled and ignores taps until setEnabled(true)
     * is called.
     */
    private boolean mIsEnable;

    /**
     * Views are found here and then given the values stored in the fields, so any setter called
     * before creation still takes effect.
     */
    private void initView() {
        mRlContainer = findViewCall(R.id.rl_container);
        mRlContainer.setEnabled(mIsEnable);
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
        mTvContent = findViewCall(R.id.tv_content);
        setContent(mContent);

        mTvTip = findViewCall(R.id.tv_tip);
        setTip(mTip);

        mFlLoading = findViewCall(R.id.fl_loading);
        showLoading(mIsLoading);
    }

    /**
     * 显示或隐藏加载动画
     * 
     * @param isLoading
     */
    private void showLoading(boolean isLoading) {
        // Does nothing before initView has found the overlay. The value is kept in mIsLoading and
        // applied later.
        if (mFlLoading != null) {
            if (isLoading) {
                mFlLoading.setVisibility(View.VISIBLE);
            } else {
                mFlLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置显示已经加载或加载
     * 
     * @param isLoading
     */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mFlLoading != null) {
            showLoading(isLoading);
        }
    }

    public void setContent(String content) {
        mContent = content;
        if (mTvContent != null) {
            // Null or empty content clears the text rather than hiding the view.
            if (TextUtils.isEmpty(content)) {
                mTvContent.setText("");
            } else {
                mTvContent.setText(content);
            }
        }
    }

    public void setTip(String tip) {
        mTip = tip;

        if (mTvTip != null) {
            // An empty or null tip hides the tip view, while any other tip is shown wrapped in
            // parentheses. For example, "free" is displayed as "(free)".
            if (TextUtils.isEmpty(tip)) {
                mTvTip.setVisibility(View.GONE);
            } else {
                StringBuffer sb = new StringBuffer("(");
                sb.append(tip);
                sb.append(")");
                mTvTip.setText(sb);
                mTvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Stored so that initView can apply it, and applied at once if the container already exists.
     */
    public void setEnabled(boolean enable) {
        mIsEnable = enable;
        if (mRlContainer != null) {
            mRlContainer.setEnabled(enable);
        }
    }
}
