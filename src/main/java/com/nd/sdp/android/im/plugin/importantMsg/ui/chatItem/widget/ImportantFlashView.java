/*
 * A horizontal view holding a flash icon over a tinted background, plus a circle image used as an
 * expanding ring, with builders for its slide-in, slide-out, dismiss and blink animations. Both
 * icons come from vector drawables tinted with the themed chat time text colour, and they fall
 * back to plain bitmap resources when building the vector throws. The show, hide and dismiss
 * animators are created anew on each call and read the current width, so they need the view to be
 * laid out. The blink animator is built once and cached. During a blink the flash image is swapped
 * for a third drawable and restored to the tinted vector when the flash phase ends.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 闪电View
 */
public class ImportantFlashView extends LinearLayout {
    private ImageView mIvCircle;
    private ImageView mIvFlash;
    /**
     * This is created on the first getBlinkAnimation call and reused afterwards, so every blink
     * replays the same AnimatorSet.
     */
    private Animator mBlinkAnimator;
    private RelativeLayout mRlFlash;

    public ImportantFlashView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's children become children of this view before init
        // looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_flash_view, this, true);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        mRlFlash = (RelativeLayout) findViewById(R.id.rl_flash);
        mIvFlash = (ImageView) findViewById(R.id.iv_flash);
        mIvCircle = (ImageView) findViewById(R.id.iv_circle);

        // This must run after the findViewById calls, because both reset methods write into the
        // views found there.
        resetVectorDrawable();
    }

    /**
     * 重新设置 VectorDrawable
     */
    private void resetVectorDrawable() {
        resetRlFlashDrawable();
        resetIvFlashDrawable();
    }

    private void resetRlFlashDrawable() {
        try {
            // The colour is found by resolving the theme attribute im_chat_time_text_color to a
            // resource id and passing that id to ChatPartialSkinUtils.getColor.
            VectorDrawableCompat rlFlashVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.important_msg_plugin_icon_importantmessage01_vector, getContext().getTheme());
            if (rlFlashVectorDrawable != null) {
                int colorRes = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_time_text_color);
                int colorId = ChatPartialSkinUtils.getColor(getContext(), colorRes);
                rlFlashVectorDrawable.setTint(colorId);
                mRlFlash.setBackgroundDrawable(rlFlashVectorDrawable);
            }
        } catch (Exception exp) {
            // Any exception from creating or tinting the vector falls back to the untinted bitmap.
            // A null result from create leaves the current background as it is.
            mRlFlash.setBackgroundResource(R.drawable.important_msg_plugin_icon_importantmessage01);
        }
    }

    /**
     * Besides init, this also runs at the end of every flash animation to undo the swap to the
     * third icon.
     */
    private void resetIvFlashDrawable() {
        try {
            VectorDrawableCompat ivFlashVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.important_msg_plugin_icon_importantmessage02_vector, getContext().getTheme());
            if (ivFlashVectorDrawable != null) {
                int colorRes = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_time_text_color);
                int colorId = ChatPartialSkinUtils.getColor(getContext(), colorRes);
                ivFlashVectorDrawable.setTint(colorId);
                mIvFlash.setImageDrawable(ivFlashVectorDrawable);
            }
        } catch (Exception exp) {
            mIvFlash.setImageResource(R.drawable.important_msg_plugin_icon_importantmessage02);
        }
    }

    public Animator getShowAnimation() {
        // The view starts 1.5 widths to the right and fully transparent, then slides to its
        // resting place in 130 ms. For example, a 40 px wide view starts at translationX 60.
        // Before layout the width is 0, which leaves only the fade.
        PropertyValuesHolder holderTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, getWidth() * 1.5f, 0F);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F);
        ObjectAnimator flashInAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holderTransX, holderAlpha);
        flashInAnimator.setDuration(130L);
        flashInAnimator.setInterpolator(new DecelerateInterpolator());
        return flashInAnimator;
    }

    public Animator getHideAnimation() {
        // This is the exact reverse of the show animation: the view slides 1.5 widths to the right
        // while fading out, and it stays offset and transparent when the animation ends.
        PropertyValuesHolder holderTransX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, getWidth() * 1.5f);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 0F);
        ObjectAnimator flashInAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holderTransX, holderAlpha);
        flashInAnimator.setDuration(130L);
        flashInAnimator.setInterpolator(new DecelerateInterpolator());
        return flashInAnimator;
    }

    public Animator getDismissAnimation() {
        // The scale overshoots to 1.2 at 20% of the 130 ms (about 26 ms) and then shrinks to 0.
        // scaleX and scaleY are left at 0 when it ends.
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0F, 1F),
                Keyframe.ofFloat(0.2F, 1.2F),
                Keyframe.ofFloat(1F, 0));

        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0F, 1F),
                Keyframe.ofFloat(0.2F, 1.2F),
                Keyframe.ofFloat(1F, 0));

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, holderScaleX, holderScaleY);
        animator.setDuration(130L);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public Animator getBlinkAnimation() {
        // The set is built lazily once. The circle ring plays first and then the flash wiggle, 740
        // ms each, so each blink takes about 1.48 s.
        if (mBlinkAnimator == null) {
            Animator circleAnimator = getCircleAnimation();
            Animator flashAnimator = getFlashAnimation();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(circleAnimator, flashAnimator);
            mBlinkAnimator = animatorSet;
        }
        return mBlinkAnimator;
    }

    private Animator getCircleAnimation() {
        // The circle grows from nothing to full size while fading from opaque to clear, which
        // gives a single expanding ring.
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0F, 1F);
        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0F, 1F);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0F, 0F);
        ObjectAnimator circleAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvCircle, holderScaleX, holderScaleY, holderAlpha);
        circleAnimator.setDuration(740L);
        circleAnimator.setInterpolator(new DecelerateInterpolator());
        circleAnimator.addListener(new AnimatorListenerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The ring is revealed only while this whole view is visible. On end, which
                // Animator also reports after a cancel, the ring is hidden again either way.
                if (getVisibility() == View.VISIBLE) {
                    mIvCircle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mIvCircle.setVisibility(View.INVISIBLE);
            }
        });
        return circleAnimator;
    }

    private Animator getFlashAnimation() {
        // The icon starts at 1.5x and shrinks to 0.37x at 63.5% of 740 ms (about 470 ms), then
        // returns to 1x. The rotation swings to +13, -15 and +13 degrees and settles at 0 by
        // 89.1%.
        PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0, 1.5F),
                Keyframe.ofFloat(0.635F, 0.37F),
                Keyframe.ofFloat(1F, 1F));

        PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0, 1.5F),
                Keyframe.ofFloat(0.635F, 0.37F),
                Keyframe.ofFloat(1F, 1F));

        PropertyValuesHolder holderRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.081F, 13F),
                Keyframe.ofFloat(0.351F, -15F),
                Keyframe.ofFloat(0.621F, 13F),
                Keyframe.ofFloat(0.891F, 0F),
                Keyframe.ofFloat(1F, 0F));

        ObjectAnimator flashAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvFlash, holderScaleX, holderScaleY, holderRotate);
        flashAnimator.setDuration(740L);
        flashAnimator.setInterpolator(new LinearInterpolator());
        flashAnimator.addListener(new AnimatorListenerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The third icon is shown for the length of the flash. The end callback, also
                // reached on cancel, restores the tinted vector through resetIvFlashDrawable.
                mIvFlash.setImageResource(R.drawable.important_msg_plugin_icon_importantmessage03);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetIvFlashDrawable();
            }
        });
        return flashAnimator;
    }
}
