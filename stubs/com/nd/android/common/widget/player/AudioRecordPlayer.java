/*
 * Stand-in for the common widget library's AudioRecordPlayer (outside code): the app's one voice
 * player, playing a local audio file with android.media.MediaPlayer. Starting a new playback stops
 * the one before (its listener hears onPlayerStop).
 */
package com.nd.android.common.widget.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public enum AudioRecordPlayer {
    INSTANCE;

    private static final String TAG = "AudioRecordPlayer";

    private MediaPlayer mPlayer;
    private PlayerCallBack mCallback;

    /** Plays the file at path; the config's listener hears start, then completion or stop. */
    public synchronized void playVoice(Context context, String path, AudioRecordPlayerConfig config) {
        stop();
        final PlayerCallBack callback = config == null ? null : config.getAudioRecordPlayerCallback();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    synchronized (AudioRecordPlayer.this) {
                        if (mPlayer == mp) {
                            mPlayer = null;
                            mCallback = null;
                        }
                    }
                    mp.release();
                    if (callback != null) {
                        callback.onPlayerCompletion();
                    }
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
            mCallback = callback;
            if (callback != null) {
                callback.onPlayerStart();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + path + ": " + e.getMessage());
            player.release();
            if (callback != null) {
                callback.onPlayerStop();
            }
        }
    }

    /** Stops the current playback, if any; its listener hears onPlayerStop. */
    public synchronized void stop() {
        MediaPlayer player = mPlayer;
        PlayerCallBack callback = mCallback;
        mPlayer = null;
        mCallback = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            if (callback != null) {
                callback.onPlayerStop();
            }
        }
    }

    /** Stops and frees the player. */
    public void stopAndRelease() {
        stop();
    }
}
