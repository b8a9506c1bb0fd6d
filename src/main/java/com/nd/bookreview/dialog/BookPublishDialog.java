/*
 * Shows a dialog whose loading image spins without end from the moment its view is built until the
 * dialog is cancelled, with a tip text view alongside.
 */
package com.nd.bookreview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class BookPublishDialog extends Dialog {
    private static final int LOADING_DURATION = 1000;
    private ImageView mIvLoading;

    private TextView mTvTip;

    public BookPublishDialog(Context context) {
        super(context);
    }

    public BookPublishDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookreview_dialog_bookpublish);

        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        // Pivots at half the image's own width and height so it turns about its centre; stopping
        // at 359 rather than 360 degrees keeps the last frame of a cycle from repeating the first.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every LOADING_DURATION (1000 ms), repeated forever at constant speed.
        rotateAnimation.setDuration(LOADING_DURATION);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        mIvLoading.setAnimation(rotateAnimation);
    }

    @Override
    public void cancel() {
        // mIvLoading is assigned only in onCreate, so cancelling expects the dialog's view to have
        // been built.
        mIvLoading.clearAnimation();
        super.cancel();
    }
}
