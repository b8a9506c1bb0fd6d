package com.nd.conference.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 会议界面上居中显示的互动效果层：平时隐藏，show后显示，dismiss后停止动画并隐藏
 */
public class NormalAnimationLayout extends ABSFloatAnimationLayout {

    public NormalAnimationLayout(Context context) {
        super(context);
    }

    /**
     * @param data 提示文字，可为null
     */
    @Override
    public void show(Object data) {
        // Non-text data, null included, leaves the previous text in place.
        if (data instanceof CharSequence) {
            mTextViewInfo.setText((CharSequence) data);
        }
        setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setVisibility(GONE);
    }

    @Override
    protected void InitWindowManager() {
        setGravity(Gravity.CENTER);
        // true makes the layer non-clickable, so touches fall through to the conference page
        // below.
        setOutSideCanTouch(true);
        setVisibility(GONE);
    }

    /**
     * @param isCancle true: 触摸穿透到下面的会议界面
     */
    @Override
    protected void setOutSideCanTouch(Boolean isCancle) {
        setClickable(!isCancle);
    }

    @Override
    public void setGravity(int centerVertical) {
        // The content spans the full width, so only the vertical part of the gravity has any
        // effect.
        mContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, centerVertical));
    }
}
