/*
 * Provides a title bar with a left button, center text and right button. The views are inflated
 * from a layout that subclasses can swap through getLayoutId. Construction inflates the layout,
 * looks up the three views by id, then calls afterCreate as a hook for extra setup. The bind
 * methods set each button's icon, text and click handler together, and hide a button that has
 * neither icon nor text.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class ExpComSimpleHeader extends RelativeLayout {

    private Button mBtnLeft;
    private TextView mTvCenter;
    private Button mBtnRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Both hooks run from the constructor, before any subclass field initializers. Overrides of
     * getLayoutId and afterCreate therefore must not depend on subclass fields.
     */
    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mBtnLeft = (Button) findViewById(R.id.btn_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ele_exp_com_simple_header;
    }

    protected void afterCreate(Context context) {}

    public Button getLeftView() {
        return mBtnLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public Button getRightView() {
        return mBtnRight;
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 设置导航左侧按钮的图标，文本和事件处理
     *
     * @param res      可传入0，表示没有图标
     * @param text     可传入null，表示没有文本
     * @param listener 动作监听器
     */
    public void bindLeftView(int res, String text, OnClickListener listener) {
        boolean isVis;
        // The button is hidden only when both the icon and the text are absent. INVISIBLE rather
        // than GONE keeps its space, so views placed against it stay where they are.
        if (res == 0 && TextUtils.isEmpty(text)) {
            isVis = false;
        } else {
            isVis = true;
        }

        mBtnLeft.setText(text);
        // On API 17 and above the icon goes on the start side, which is the right side in
        // right-to-left layouts. Older versions only have the left side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBtnLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        mBtnLeft.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    public void bindRightView(int res, String text, OnClickListener listener) {
        boolean isVis;
        if (res == 0 && TextUtils.isEmpty(text)) {
            isVis = false;
        } else {
            isVis = true;
        }

        mBtnRight.setText(text);
        // The right icon always uses the absolute right side, on every API level.
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mBtnRight.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * 关联返回按钮动作
     *
     * @param activity 传入null表示不执行退出操作
     */
    public void bindBackAction(final Activity activity) {
        // Replaces any listener set by bindLeftView but keeps that call's icon, text and
        // visibility. A later bindLeftView would replace this back action.
        mBtnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }
}
