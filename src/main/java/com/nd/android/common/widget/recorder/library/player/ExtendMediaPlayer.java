package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that tells its callback when playback reaches the end and knows whether it has
 * been released.
 */
public class ExtendMediaPlayer extends MediaPlayer {

    private AudioRecordPlayerCallback mRecordPlayerCallback;
    /**
     * Volatile because the progress stream's timer thread reads it.
     */
    private volatile boolean mReleased;

    public void setRecordPlayerCallback(AudioRecordPlayerCallback callback) {
        mRecordPlayerCallback = callback;
        // Replaces any completion listener; setting another later would drop onStopPlayer.
        setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mRecordPlayerCallback != null) {
                    mRecordPlayerCallback.onStopPlayer();
                }
            }
        });
    }

    boolean isReleased() {
        return mReleased;
    }

    @Override
    public void release() {
        // Flag set before the native release so a reader never sees a released player as live.
        mReleased = true;
        super.release();
    }
}
