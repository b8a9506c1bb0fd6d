package com.nd.sdp.ele.android.video.engine;

import android.os.SystemClock;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * The player's media engine. The decoding and rendering device is not part of this build: the
 * engine here is a plain stand-in that keeps the state of the opened video and its position
 * (advancing with the clock while it plays), so the player and its plugins run.
 */
public final class VideoEngineManager {

    private static final EngineType sEngineType = EngineType.MediaPlayer;

    private VideoEngineManager() {
    }

    /**
     * Always MediaPlayer.
     */
    public static EngineType getEngineType() {
        return sEngineType;
    }

    public static Engine create() {
        return new Engine();
    }

    /** One opened video's state and position. */
    public static final class Engine {
        private Video video;
        private VideoState state = VideoState.IDLE;
        private long position;
        private long playStartedAt;

        public void open(Video video) {
            this.video = video;
            // Play starts at lastPosition, with a negative value raised to 0.
            position = Math.max(0, video.getLastPosition());
            state = VideoState.PREPARED;
        }

        public void play() {
            // Does nothing before open() or while already playing. Restarting the clock while
            // playing would drop the time already played.
            if (video != null && state != VideoState.PLAYING) {
                playStartedAt = SystemClock.elapsedRealtime();
                state = VideoState.PLAYING;
            }
        }

        public void pause() {
            if (state == VideoState.PLAYING) {
                // Saved before the state changes: once paused, getTime no longer adds the time
                // played since play().
                position = getTime();
                state = VideoState.PAUSED;
            }
        }

        public void stop() {
            // Like pause, the position is saved before the state stops time from advancing.
            position = getTime();
            state = VideoState.STOPPED;
        }

        public void seekTo(long to) {
            // The clock restarts with the seek. The state is kept, so a paused video stays paused.
            // A seek past the length reads back as the length.
            position = Math.max(0, to);
            playStartedAt = SystemClock.elapsedRealtime();
        }

        /** Milliseconds from the start, never past the length when it is known. */
        public long getTime() {
            long time = position;
            if (state == VideoState.PLAYING) {
                // Example: position 5000, playing for 3000 ms, length 6000 gives 6000 (capped).
                // With length 0 it gives 8000.
                time += SystemClock.elapsedRealtime() - playStartedAt;
            }
            long length = getLength();
            return length > 0 ? Math.min(time, length) : time;
        }

        /** OVER once a playing video reached its (known) length. */
        public VideoState getState() {
            // The switch to OVER happens only when this is read, and it pins the position at the
            // length.
            if (state == VideoState.PLAYING && getLength() > 0 && getTime() >= getLength()) {
                position = getLength();
                state = VideoState.OVER;
            }
            return state;
        }

        public long getLength() {
            return video == null ? 0 : video.getLength();
        }

        public Video getVideo() {
            return video;
        }
    }
}
