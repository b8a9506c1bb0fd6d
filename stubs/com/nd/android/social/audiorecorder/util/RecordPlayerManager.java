package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the social audio recorder's RecordPlayerManager, which is outside code: plays one
 * audio file (path or URI) at a time with the platform MediaPlayer and reports its end.
 */
public class RecordPlayerManager {

    /** Told when a played audio ends (or is stopped). */
    public interface IOnAudioEnd {
        void onAudioEnd(String uri);
    }

    private static final String TAG = "RecordPlayerManager";
    private static final RecordPlayerManager INSTANCE = new RecordPlayerManager();

    private MediaPlayer mPlayer;
    private String mUri;
    private IOnAudioEnd mOnAudioEnd;

    public static RecordPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setOnAudioEnd(IOnAudioEnd onAudioEnd) {
        mOnAudioEnd = onAudioEnd;
    }

    public synchronized boolean isPlayerPlaying() {
        try {
            return mPlayer != null && mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Whether some other app is playing music. */
    public boolean isSystemAudioPlaying(Context context) {
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.isMusicActive();
    }

    public boolean requestAudioFocus(Context context) {
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Starts playing; false when the audio cannot be played. */
    public synchronized boolean playMusic(final String uri) {
        destroyMusic();
        mUri = uri;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    destroyMusic();
                }
            });
            player.prepare();
            player.start();
            mPlayer = player;
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + uri + ": " + e);
            player.release();
            notifyEnd(uri);
            return false;
        }
    }

    public synchronized void stopMusic() {
        destroyMusic();
    }

    public synchronized void destroyMusic() {
        MediaPlayer player = mPlayer;
        String uri = mUri;
        mPlayer = null;
        mUri = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            notifyEnd(uri);
        }
    }

    private void notifyEnd(String uri) {
        IOnAudioEnd end = mOnAudioEnd;
        if (end != null) {
            end.onAudioEnd(uri);
        }
    }
}
