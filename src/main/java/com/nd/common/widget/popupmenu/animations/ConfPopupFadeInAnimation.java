package com.nd.common.widget.popupmenu.animations;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades the popup's content in when it shows.
 */
public class ConfPopupFadeInAnimation {
    /**
     * The content ends fully opaque, so nothing needs to be kept after the animation.
     */
    private static final long DURATION_MS = 200;

    public void animate(View content) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(DURATION_MS);
        content.startAnimation(fadeIn);
    }
}
