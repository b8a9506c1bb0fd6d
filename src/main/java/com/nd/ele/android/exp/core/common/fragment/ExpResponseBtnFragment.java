/*
 * Shows a bottom response button whose setters may be called before or after its views exist. Each
 * setter stores its value in a field and applies it at once only if the view has already been
 * found. initView then replays the stored content, tip, loading and enabled state onto the newly
 * found views. Clicks on the container go to one optional listener.
 */
package com.nd.ele.android.exp.core.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;

public class ExpResponseBtnFragment extends BaseCoreFragment {

    private TextView mTvContent;
    private TextView mTvTip;
    private FrameLayout mFlLoading;
    private OnBtnClickListener mListener;
    private String mContent = "";
    private boolean mIsLoading;
    private String mTip = "";
    private RelativeLayout mRlContainer;
    /**
     * Starts false, so the container stays disabled until setEnabled(true) is called, whether that
     * happens before or after the view is created.
     */
    private boolean mIsEnable;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_bottom_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mRlContainer = findView(R.id.rl_container);
        mRlContainer.setEnabled(mIsEnable);
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after creation still receives
                // clicks, and a null listener makes the click do nothing.
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });

        // Each view is found before its stored value is replayed; setters called earlier saw a
        // null view and only recorded the value.
        mTvContent = findView(R.id.tv_content);
        setContent(mContent);
        mTvTip = findView(R.id.tv_tip);
        setTip(mTip);

        mFlLoading = findView(R.id.fl_loading);
        showLoading(mIsLoading);
    }

    private void showLoading(boolean isLoading) {
        if (mFlLoading != null) {
            if (isLoading) {
                mFlLoading.setVisibility(View.VISIBLE);
            } else {
                mFlLoading.setVisibility(View.GONE);
            }
        }
    }

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mFlLoading != null) {
            showLoading(mIsLoading);
        }
    }

    public void setContent(String content) {
        mContent = content;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        if (mTvTip != null) {
            // 控制提示信息
            if (TextUtils.isEmpty(tip)) {
                mTvTip.setVisibility(View.GONE);
            } else {
                StringBuffer stringBuffer = new StringBuffer("(");
                stringBuffer.append(tip);
                stringBuffer.append(")");
                mTvTip.setText(stringBuffer);
                mTvTip.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        this.mListener = listener;
    }

    public void setEnabled(boolean isEnable) {
        mIsEnable = isEnable;
        if (mRlContainer != null) {
            mRlContainer.setEnabled(isEnable);
        }
    }


    public interface OnBtnClickListener {
        void onBtnClick();
    }
}
