package com.nd.android.common.widget.recorder.library.player;

import android.media.MediaPlayer;
import android.util.Pair;

/**
 * Hears a recording's playback: the player made, started, its progress (position and duration
 * in milliseconds) and its stop (at the end, or when it could not be set up).
 */
public interface AudioRecordPlayerCallback {

    void onInitPlayer(MediaPlayer player);

    void onStartPlayer(MediaPlayer player);

    /**
     * first is the position, second the duration, both in milliseconds.
     */
    void onPlaying(Pair<Integer, Integer> progress);

    /**
     * ExtendMediaPlayer calls this when playback completes.
     */
    void onStopPlayer();
}
