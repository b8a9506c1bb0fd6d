/*
 * A bottom action button fragment showing a main text, a tip, an enabled state and a loading
 * overlay, and forwarding container taps to one listener. Each setter stores its value in a field
 * and, once the views exist, applies it at once. initView applies the stored values, so a caller
 * may set content, tip, enabled or loading before or after the view is created. A tap reaches the
 * listener only while the container is enabled and a listener has been set.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 状态按钮
 */
public class EleTrainStatusBtnFragment extends BaseEleEtcTrainFragment {
    /**
     * Kept so the state set before the view exists can be applied in initView.
     */
    private boolean mIsEnable;
    private boolean mIsLoading;

    private String mContent = "";
    private String mTip = "";

    private RelativeLayout mRlContainer;
    private TextView mTvContent;
    private TextView mTvTip;
    private FrameLayout mFlLoading;
    private OnBtnClickListener mListener;

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    public EleTrainStatusBtnFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_fragment_bottom_btn;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mRlContainer = findView(R.id.rl_container);
        // Applies any state set before the view was created; a newly created fragment starts
        // disabled unless setEnabled(true) was called.
        mRlContainer.setEnabled(mIsEnable);
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBtnClick();
                }
            }
        });
        mTvContent = findView(R.id.tv_content);
        mTvContent.setText(mContent);

        mTvTip = findView(R.id.tv_tip);
        mTvTip.setText(mTip);

        mFlLoading = findView(R.id.fl_loading);
        // Applies any loading state requested before the view existed.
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

    /**
     * 设置是否显示loading
     */
    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
        if (mFlLoading != null) {
            showLoading(isLoading);
        }
    }

    /**
     * 设置文字内容
     */
    public void setContent(String content) {
        mContent = content;
        if (mTvContent != null) {
            // TextUtils.isEmpty also covers null, so a null content clears the text instead of
            // being passed on.
            if (TextUtils.isEmpty(content)) {
                mTvContent.setText("");
            } else {
                mTvContent.setText(content);
            }
        }
    }

    /**
     * 设置按钮提示内容
     */
    public void setTip(String tip) {
        mTip = tip;
        if (mTvTip != null) {
            if (TextUtils.isEmpty(tip)) {
                mTvTip.setText("");
            } else {
                mTvTip.setText(tip);
            }
        }
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * A disabled container does not deliver clicks, so the listener is not called while disabled.
     */
    public void setEnabled(boolean isEnable) {
        mIsEnable = isEnable;
        if (mRlContainer != null) {
            mRlContainer.setEnabled(isEnable);
        }
    }
}
