package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

/**
 * The layer over the chat that plays its animations: a named picture that rises from the bottom to
 * the top ("lift"), or a Lottie animation from the app's assets. Each played view is removed when
 * its animation ends.
 */
public class AnimationView extends FrameLayout {

    private static final long LIFT_DURATION = 2000L;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the lift of each name that has a picture; names without one are passed over. */
    public void checkAndPlay(List<String> nameList) {
        for (String name : nameList) {
            // A name with no drawable is skipped here, so no view is added for it.
            if (pictureOf(name) != 0) {
                playLift(name);
            }
        }
    }

    /** Lifts the drawable that the name names from the bottom of this view to its top. */
    public void playLift(String name) {
        int picture = pictureOf(name);
        if (picture == 0) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(picture);
        // Each call adds its own ImageView, so several lifts can run at once.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Moving up by the full height brings the picture's bottom edge to this view's top, so it
        // ends out of sight. Before layout getHeight() is 0 and the picture doesn't move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 0f, -getHeight());
        animator.setDuration(LIFT_DURATION);
        animator.addListener(new RemoveOnEnd(imageView));
        animator.start();
    }

    /** Plays the Lottie animation in the asset file animationJson, its pictures in imagesFolder. */
    public void playLottie(String animationJson, String imagesFolder) {
        LottieAnimationView lottieView = new LottieAnimationView(getContext());
        lottieView.setImageAssetsFolder(imagesFolder);
        lottieView.setAnimation(animationJson);
        lottieView.addAnimatorListener(new RemoveOnEnd(lottieView));
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lottieView.playAnimation();
    }

    private int pictureOf(String name) {
        // getIdentifier returns 0 when no drawable has this name, and 0 is never a valid resource
        // id.
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    private class RemoveOnEnd extends AnimatorListenerAdapter {
        private final View played;

        RemoveOnEnd(View played) {
            this.played = played;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // onAnimationEnd also runs after a cancel, so a played view is removed either way and
            // views don't pile up.
            removeView(played);
        }
    }
}
