/*
 * Shows a centered vertical panel with two lines of tip text and an icon, either still or with a
 * looping loading animation. Both show methods make the panel visible. clearAnimation is
 * overridden to also hide the panel, so hiding and stopping the icon animation happen in one call.
 */
package com.nd.sdf.activityui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

/**
 * 显示提示文字与图标的View,可带加载动画效果
 */
public class ActTipsView extends LinearLayout {
    private final TextView mTvTips;
    private final TextView mTvTips1;
    private final ImageView mIvIcon;

    public ActTipsView(Context context) {
        this(context, null);
    }

    public ActTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.act_tips_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The background color is taken from the current skin.
        setBackgroundColor(CommonSkinUtils.getColor(R.color.color7));

        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvTips1 = (TextView) findViewById(R.id.tv_tips1);
        mIvIcon = (ImageView) findViewById(R.id.iv_tips_icon);
    }

    /**
     * 显示tips和图标
     *
     * @param tips
     * @param tips1
     * @param imgSource
     */
    public void showTipsView(String tips, String tips1, int imgSource) {
        // Stops any loading animation left on the icon; because this override also sets GONE, the
        // visibility must be set after it.
        clearAnimation();
        setVisibility(VISIBLE);
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(EntSkinUtil.getDrawable(getContext(),imgSource));
    }

    /**
     * 显示tips和加载动画
     *
     * @param tips
     * @param tips1
     * @param imgSource
     */
    public void showProgressTipsView(String tips, String tips1, int imgSource) {
        setVisibility(VISIBLE);
        mTvTips.setText(tips);
        mTvTips1.setText(tips1);
        mIvIcon.setImageDrawable(EntSkinUtil.getDrawable(getContext(),imgSource));
        // A fresh animation is loaded on each call and started on the icon.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.act_activity_list_loading);
        mIvIcon.startAnimation(hyperspaceJumpAnimation);
    }

    @Override
    public void clearAnimation() {
        // Any caller of clearAnimation, including showTipsView, hides the whole panel, not only
        // the icon's animation.
        setVisibility(GONE);
        mIvIcon.clearAnimation();
    }
}
