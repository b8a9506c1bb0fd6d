/*
 * Shows an audio attachment as an icon that toggles playback through the shared AudioRecordPlayer
 * singleton. While audio plays, the icon is swapped for a looping CirculateBackgroundView
 * animation. Taps on either view go to handleClick: it starts a download if the file is not on
 * disk, stops playback if this row is playing, and otherwise starts playback. The player callbacks
 * in playerConfig keep the playing flag in step with the player and drive the view swap through
 * startDownload and showIcon.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.audioItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

import java.io.File;

public class TDLTaskFileAudioItemView extends TDLTaskFileBaseItemView {

    protected ImageView iconView;
    protected CirculateBackgroundView animationView;
    /**
     * Set true only by onPlayerStart and set false by the stop and completion callbacks.
     * startDownload checks it, so the animation appears only once the player has reported a start.
     */
    private boolean playing = false;



    /**
     * Built once per view and passed to every playVoice call. onPlayerPause and onPlayModeChange
     * are empty, so a pause leaves the flag and the views unchanged.
     */
    private AudioRecordPlayerConfig playerConfig =
            new AudioRecordPlayerConfig.Builder().setAudioRecordPlayerCallback(new PlayerCallBack() {
                @Override
                public void onPlayModeChange() {

                }

                @Override
                public void onPlayerStart() {
                    playing = true;
                    Log.e("TDL", "onPlayerStart");
                    // Runs the swap again here because playAudio's own call happens before the
                    // flag is set.
                    startDownload();
                }

                @Override
                public void onPlayerStop() {
                    playing = false;
                    Log.e("TDL", "onPlayerStop");
                    showIcon();
                }

                @Override
                public void onPlayerPause() {
                }

                @Override
                public void onPlayerCompletion() {
                    Log.e("TDL", "onPlayerCompletion");
                    playing = false;
                    showIcon();
                }
            }).build();

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick();
            Log.e("TDL", "TDLTaskFileAudioItemView mOnClickListener");
        }
    };

    /**
     * The icon and the animation both route taps to handleClick, so a tap works in either visual
     * state. Returning true reports the click as consumed.
     */
    private CirculateBackgroundView.IOnAnimationClickListener animationClickListener =
            new CirculateBackgroundView.IOnAnimationClickListener() {
        @Override
        public boolean onClick(CirculateBackgroundView view) {
            handleClick();
            Log.e("TDL", "TDLTaskFileAudioItemView mAnimationClickListener");
            return true;
        }
    };

    public TDLTaskFileAudioItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_audio_item_view;
    }

    @Override
    protected void onInit() {
        super.onInit();
        iconView = (ImageView) findViewById(R.id.iv_audio_icon);
        animationView = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
    }


    @Override
    protected void onBindExtra() {
        super.onBindExtra();
        iconView.setOnClickListener(clickListener);
        animationView.setOnAnimationClickListener(animationClickListener);
    }


    private void playAudio() {
        // Stops whatever the shared player is playing before starting this row's file.
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(getContext()), file.getLocalFilePath(), this.playerConfig);
        // Has an effect only if onPlayerStart already set playing. Otherwise the swap waits for
        // the callback's own call.
        startDownload();
    }

    private void startDownload() {
        // The visibility guard keeps repeated calls from restarting the animation. For example, a
        // call here followed by one from onPlayerStart swaps the views once.
        if (iconView.getVisibility() == View.VISIBLE && playing) {
            iconView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
        }
    }

    private void showIcon() {
        // Mirror guard: it only swaps back while the animation is showing, so a second stop or
        // completion call does nothing.
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
            animationView.endAnimation();
            animationView.setVisibility(View.GONE);
        }
    }

    private void handleClick() {
        Log.e("TDL", "doClickEvent");
        // A missing local file means there is nothing to play yet, so the inherited download path
        // runs instead.
        if (!new File(file.getLocalFilePath()).exists()) {
            onDownloadClick();
            return;
        }

        // A tap while this row is playing stops playback rather than restarting it.
        if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
            return;
        }

        if (new File(file.getLocalFilePath()).exists() && !playing) {
            playAudio();
            return;
        }

        if (TextUtils.isEmpty(file.getDentryID())) {
            onDownloadClick();
        } else {
            ToastUtils2.showToastResId(getContext(), R.string.tdl_edit_task_file_not_exit);
        }
    }
}
