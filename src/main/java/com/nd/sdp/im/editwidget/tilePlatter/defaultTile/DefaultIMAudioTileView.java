/*
 * Audio tile view that switches between a static audio icon and a looping animation as playback
 * starts and stops. Clicks on either the icon or the animation are forwarded to the bound tile.
 * Playback callbacks come from outside: onPlayStart shows the animation, onPlayStop and
 * onPlayCompleted restore the icon, and onPlayPause leaves the view as it is. The icon's
 * visibility is the state that records whether the animation is showing.
 */
package com.nd.sdp.im.editwidget.tilePlatter.defaultTile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseTransmitProgressView;

/**
 * 音频Tile的通用DefaultIMAudioTileView
 */

public class DefaultIMAudioTileView extends BaseTransmitProgressView implements IAudioView, View.OnClickListener {
    protected ImageView iv_audio_icon;
    protected CirculateBackgroundView cbv_animation;
    protected TextView mTv_duration;

    /**
     * While the animation is visible, it hides the icon, so taps on the animation must reach the
     * tile through this listener. It returns true after forwarding, even when no tile is bound.
     */
    private CirculateBackgroundView.IOnAnimationClickListener mAnimationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
        @Override
        public boolean onClick(CirculateBackgroundView voiceAnimationView) {
            if(mTile != null){
                mTile.onClick(DefaultIMAudioTileView.this);
            }
            return true;
        }
    };

    public DefaultIMAudioTileView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editwidget_file_audio_item_view;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_audio_icon = (ImageView)findViewById(R.id.iv_audio_icon);
        cbv_animation = (CirculateBackgroundView)findViewById(R.id.cbv_animation);
        mTv_duration = (TextView)findViewById(R.id.tv_duration);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_audio_icon.setOnClickListener(this);
        cbv_animation.setOnAnimationClickListener(mAnimationClickListener);
    }

    @Override
    public void onPlayStart() {
        // Checking visibility first means a repeated onPlayStart does not restart an animation
        // that is already running.
        if(iv_audio_icon.getVisibility() == View.VISIBLE){
            iv_audio_icon.setVisibility(View.GONE);
            cbv_animation.setVisibility(View.VISIBLE);
            cbv_animation.startAnimation();
        }
    }

    @Override
    public void onPlayStop() {
        // This guard makes onPlayStop do nothing when the icon is already showing, so ending the
        // animation is never repeated.
        if(iv_audio_icon.getVisibility() != View.VISIBLE){
            iv_audio_icon.setVisibility(View.VISIBLE);
            cbv_animation.endAnimation();
            cbv_animation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayPause() {

    }

    /**
     * Completion is handled exactly like a stop: the icon returns and the animation ends.
     */
    @Override
    public void onPlayCompleted() {
        onPlayStop();
    }

    @Override
    public void onClick(View pView) {
        if(mTile != null){
            mTile.onClick(this);
        }
    }
}
