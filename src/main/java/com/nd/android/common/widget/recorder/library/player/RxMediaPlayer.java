package com.nd.android.common.widget.recorder.library.player;

import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Starts a player and streams its progress, (position, duration) in milliseconds, until it stops
 * playing; a player that cannot be prepared gives an empty stream.
 */
final class RxMediaPlayer {

    private static final String TAG = "RxMediaPlayer";
    private static final long PROGRESS_INTERVAL_MS = 100;

    private RxMediaPlayer() {
    }

    static Observable<Pair<Integer, Integer>> play(final ExtendMediaPlayer player) {
        if (player == null) {
            return Observable.empty();
        }
        try {
            // Prepares synchronously on the calling thread; a player without a data source fails
            // here and gives an empty stream.
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            Log.w(TAG, "play", e);
            return Observable.empty();
        }
        // The first pair comes 100 ms after start; a 3 s clip yields about 30 pairs.
        return Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long tick) {
                        // Released is checked first because querying a released player throws.
                        return !player.isReleased() && player.isPlaying();
                    }
                })
                .map(new Func1<Long, Pair<Integer, Integer>>() {
                    @Override
                    public Pair<Integer, Integer> call(Long tick) {
                        return Pair.create(player.getCurrentPosition(), player.getDuration());
                    }
                })
                .onErrorResumeNext(Observable.<Pair<Integer, Integer>>empty());
    }

    static void stop(ExtendMediaPlayer player) {
        if (player != null && !player.isReleased() && player.isPlaying()) {
            player.stop();
        }
    }
}
