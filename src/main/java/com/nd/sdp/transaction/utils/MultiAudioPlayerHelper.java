/*
 * Toggles playback of voice clips on the shared AudioRecordPlayer and reports start, stop and
 * completion, tagged with a list position, to an optional PlayListener. Clips are addressed either
 * by dentry id, resolved to an .amr file in the audio cache directory, or by a direct file path.
 * mPlayingPath holds whichever key started playback; the player callbacks set it and the position
 * on start and clear them on stop or completion. Each toggle stops the current clip first, and
 * tapping the clip that is already playing stops it instead of restarting it.
 */
package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.app.factory.ap1538287635133.R;

import java.io.File;

/**
 * 说明：语音播放帮助类
 *
 */
public class MultiAudioPlayerHelper {

    /**
     * The position value used while nothing is playing.
     */
    public static final int INVALID_POSITION = -1;
    public static final String PLAY = "PLAY";
    /**
     * Holds a dentry id or a file path, depending on which play method started the clip; null or
     * "" means idle.
     */
    private String mPlayingPath;
    private String mAudioFileDir;

    private int mPlayingPosition = INVALID_POSITION;

    public MultiAudioPlayerHelper(Context context) {
        // The cache directory is resolved once, so every clip path for this instance shares it.
        mAudioFileDir = FileUtil.getAudioFileDir(context).getAbsolutePath();
    }

    public String getAudioFilePath(String dentryId) {
        // A dentry id "abc" maps to "<audio cache>/AudioRecorder/audio/abc.amr".
        return mAudioFileDir + File.separator + dentryId + ".amr";
    }

    public boolean isAudioExists(String dentryId) {
        return com.nd.sdp.transaction.sdk.cs.util.FileUtil.exists(getAudioFilePath(dentryId));
    }

    /**
     * Unlike stopPlay, the position is reset right away instead of waiting for a player callback.
     */
    public void clear() {
        mPlayingPath = null;
        mPlayingPosition = INVALID_POSITION;
        AudioRecordPlayer.INSTANCE.stop();
    }

    /*
     * 播放
     */
    public boolean playOrStop(Context pContext, final String dentryId, final int position) {
        String path = getAudioFilePath(dentryId);
        // A missing file shows a toast and reports false, meaning nothing started.
        if (TextUtils.isEmpty(dentryId) || !new File(path).exists()) {
            Toast.makeText(pContext, R.string.transaction_audio_recore_file_not_exist, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Matching the current clip, ignoring case, acts as a stop toggle and returns false.
        if (dentryId.equalsIgnoreCase(mPlayingPath)) {
            stopPlay();
            return false;
        }
        // Any other clip is stopped first so only one plays at a time through the shared player.
        stopPlay();
        play(pContext, path, dentryId, position);
        return true;
    }

    private void play(Context pContext, String pPlayingPath, final String dentryId, final int position) {
        AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
                .setAudioRecordPlayerCallback(new PlayerCallBack() {
                    public void onPlayerStart() {
                        // Playing state is recorded here, when the player reports that it started,
                        // and not at the moment playOrStop returns.
                        mPlayingPath = dentryId;
                        mPlayingPosition = position;
                        if (mPlayListener != null) {
                            mPlayListener.onStartPlay(mPlayingPosition);
                        }
                    }

                    public void onPlayerStop() {
                        mPlayingPath = null;
                        if (mPlayListener != null) {
                            // The listener receives the position before it is reset to
                            // INVALID_POSITION.
                            mPlayListener.onStopPlay(mPlayingPosition);
                        }
                        mPlayingPosition = INVALID_POSITION;
                    }

                    public void onPlayerPause() {
                    }

                    public void onPlayerCompletion() {
                        mPlayingPath = null;
                        if (mPlayListener != null) {
                            mPlayListener.onCompletePlay(mPlayingPosition);
                        }
                        mPlayingPosition = INVALID_POSITION;
                    }

                    public void onPlayModeChange() {
                    }
                })
                .build();
        AudioRecordPlayer.INSTANCE.playVoice(pContext, pPlayingPath, mConfig);
    }


    public boolean playOrStopAudio(Context pContext, String pPlayingPath, final int position) {
        if (TextUtils.isEmpty(pPlayingPath) || !new File(pPlayingPath).exists()) {
            Toast.makeText(pContext, R.string.transaction_audio_recore_file_not_exist, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Same toggle rule as playOrStop, but the key is the file path.
        if (pPlayingPath.equalsIgnoreCase(mPlayingPath)) {
            stopPlay();
            return false;
        }
        stopPlay();
        playAudio(pContext, pPlayingPath, position);
        return true;
    }

    private void playAudio(Context pContext, final String pPlayingPath, final int position) {
        AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
                .setAudioRecordPlayerCallback(new PlayerCallBack() {
                    public void onPlayerStart() {
                        mPlayingPath = pPlayingPath;
                        mPlayingPosition = position;
                        if (mPlayListener != null) {
                            mPlayListener.onStartPlay(mPlayingPosition);
                        }
                    }

                    public void onPlayerStop() {
                        mPlayingPath = null;
                        if (mPlayListener != null) {
                            mPlayListener.onStopPlay(mPlayingPosition);
                        }
                        mPlayingPosition = INVALID_POSITION;
                    }

                    public void onPlayerPause() {
                    }

                    public void onPlayerCompletion() {
                        mPlayingPath = null;
                        if (mPlayListener != null) {
                            mPlayListener.onCompletePlay(mPlayingPosition);
                        }
                        mPlayingPosition = INVALID_POSITION;
                    }

                    public void onPlayModeChange() {
                    }
                })
                .build();
        AudioRecordPlayer.INSTANCE.playVoice(pContext, pPlayingPath, mConfig);
    }

    /**
     * Only stops current playback; the path and position are not used.
     */
    public void playOrStopVideo(Context pContext, String pPlayingPath, final int position) {
        stopPlay();
    }

    public void setPlayListener(PlayListener pPlayListener) {
        mPlayListener = pPlayListener;
    }

    public boolean isPlaying(String path) {
        // Compares ignoring case with the stored key, which may be a dentry id or a path depending
        // on how playback began.
        return mPlayingPath == null ? false : mPlayingPath.equalsIgnoreCase(path);
    }

    public boolean isPlaying() {
        // Treats both null and the "" set by stopPlay as idle.
        return !TextUtils.isEmpty(mPlayingPath);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        AudioRecordPlayer.INSTANCE.stop();
        // The position is left as is here; the player's stop callback resets it.
        mPlayingPath = "";
    }


    /**
     * Null means no callbacks are delivered; set it before starting playback to receive the start
     * event.
     */
    public PlayListener mPlayListener;

    /**
     * Every callback receives the list position that was given when playback started.
     */
    public interface PlayListener {
        void onStartPlay(int position);

        void onCompletePlay(int position);

        void onStopPlay(int position);
    }
}
