/*
 * Grid cell for an audio attachment. It shows the duration and plays the local file through the
 * shared AudioRecordPlayer singleton, swapping a static icon for a circular animation while
 * playback runs. Taps on either the icon or the animation go to handleClick. handleClick falls
 * back to the base download path when the file is missing, and otherwise toggles playback. Player
 * callbacks keep the playing flag and the animation in step, and deleting the cell stops the
 * player first.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.attachment.AudioTask;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

public class TmMsgFileAudioItemView extends TmMessageFileBaseItemView {
    protected CirculateBackgroundView animationView;
    protected ImageView iconView;
    protected TextView durationView;
    /**
     * Set true only by the player's start callback and false by its stop and completion callbacks,
     * never by the click itself, so it follows the player's real state.
     */
    private boolean playing = false;

    /**
     * One config per cell, passed on every playVoice call, so the shared player reports back to
     * the cell that started playback.
     */
    private AudioRecordPlayerConfig playerConfig = new AudioRecordPlayerConfig.Builder()
            .setAudioRecordPlayerCallback(new PlayerCallBack() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onPlayerStart() {
                    playing = true;
                    Log.e("HYK", "onPlayerStart");
                    // The animation switches on only while playing is true. This call, made after
                    // the flag is set, does the switch if the earlier call in onComplete found the
                    // flag still false.
                    onFailed();
                }

                @Override
                public void onPlayerPause() {

                }

                @Override
                public void onPlayerStop() {
                    // Stop and completion both restore the static icon.
                    playing = false;
                    Log.e("HYK", "onPlayerStop");
                    stopPlayAnimation();
                }

                @Override
                public void onPlayerCompletion() {
                    Log.e("HYK", "onPlayerCompletion");
                    playing = false;
                    stopPlayAnimation();
                }

                @Override
                public void onPlayModeChange() {

                }
            }).build();

    /**
     * Icon taps and animation taps share handleClick, so tapping the animation during playback
     * stops it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            handleClick();
            Log.e("HYK", "TDLTaskFileAudioItemView mOnClickListener");
        }
    };

    private CirculateBackgroundView.IOnAnimationClickListener animationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onClick(CirculateBackgroundView v) {
            handleClick();
            Log.e("HYK", "TDLTaskFileAudioItemView mAnimationClickListener");
            return true;
        }
    };

    public TmMsgFileAudioItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_audio_item_view;
    }

    @Override
    protected void initViews() {
        // This runs inside the base constructor, before playerConfig and the click listeners are
        // assigned; those are attached later in setupViews, which runs from bind.
        super.initViews();
        iconView = (ImageView) findViewById(R.id.iv_audio_icon);
        animationView = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        durationView = (TextView) findViewById(R.id.tv_duration);
    }

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        // The cast requires the bound task to be an AudioTask.
        AudioTask audioMessage = (AudioTask) message;
        // The duration is divided by 1000 with integer division, so a value of 65400 is shown as
        // 65.
        String duration = String.format(getResources().getString(R.string.tm_file_msg_audio_duration), audioMessage.getDuration() / 1000);
        durationView.setText(duration);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        iconView.setOnClickListener(clickListener);
        animationView.setOnAnimationClickListener(animationClickListener);
    }

    @Override
    protected void onDeleteClick() {
        // The shared player is stopped before the delete is reported.
        AudioRecordPlayer.INSTANCE.stop();
        super.onDeleteClick();
    }

    private void onComplete(){
        // Stops whatever the shared player is playing, possibly another cell's file, before
        // starting this one; the activity is taken from the themed context.
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(getContext()), message.getLocalPath(), playerConfig);
        onFailed();
    }

    private void onFailed() {
        // Switches only when the icon is showing and the playing flag is set; in any other state
        // the views are left as they are.
        if (iconView.getVisibility() == View.VISIBLE && playing) {
            iconView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
        }
    }

    private void stopPlayAnimation() {
        // Acts only when the icon is hidden, so repeated stop callbacks are harmless.
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
            animationView.endAnimation();
            animationView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing local file starts a download through onFileClick. An existing file stops playback
     * if it is playing, or starts it if idle. If the file vanishes between the two checks, an
     * empty url2 starts a download and a non-empty one shows a not-found toast.
     */
    private void handleClick() {
        Log.e("HYK", "doClickEvent");
        File file = new File(message.getLocalPath());
        if (!file.exists()) {
            onFileClick();
        } else{
            if (playing){
                AudioRecordPlayer.INSTANCE.stop();
            }else{
                file = new File(message.getLocalPath());
                if(file.exists()){
                    onComplete();
                    return;
                }else if(TextUtils.isEmpty(message.getUrl2())){
                    onFileClick();
                }else {
                    ToastUtils.display(getContext(), R.string.tm_msg_file_not_exit);
                }
            }
        }
    }
}
