// Stand-in for the AliVC player SDK's MediaPlayer (outside code, a video decoder and renderer): it
// renders nothing and fetches nothing. It keeps the player's state (prepared, playing, position) and
// answers its listeners as the engine would: prepareAndPlay of an address prepares and plays (an
// empty address is an error), stop tells the stopped listener.
package com.alivc.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class MediaPlayer {

    public static final int ERROR_EMPTY_URL = 4001;

    public enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    public enum MediaType {
        Live,
        Vod
    }

    public interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    public interface MediaPlayerErrorListener {
        void onError(int code, String message);
    }

    public interface MediaPlayerInfoListener {
        void onInfo(int info, int extra);
    }

    public interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    public interface MediaPlayerStoppedListener {
        void onStopped();
    }

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerInfoListener infoListener;
    private MediaPlayerStoppedListener stoppedListener;
    private String url;
    private boolean prepared;
    private boolean playing;
    private int position;

    public MediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
        infoListener = listener;
    }

    /** Nothing completes here: the stand-in plays no media. */
    public void setCompletedListener(MediaPlayerCompletedListener listener) {
    }

    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setMediaType(MediaType type) {
    }

    public void setMaxBufferDuration(int duration) {
    }

    public void setDefaultDecoder(int decoder) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void prepareAndPlay(String url) {
        this.url = url;
        position = 0;
        if (TextUtils.isEmpty(url)) {
            prepared = false;
            playing = false;
            if (errorListener != null) {
                errorListener.onError(ERROR_EMPTY_URL, "empty play url");
            }
            return;
        }
        prepared = true;
        playing = true;
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
        if (infoListener != null) {
            infoListener.onInfo(3, 0);
        }
    }

    public void play() {
        playing = prepared;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void reset() {
        prepared = false;
        playing = false;
        position = 0;
    }

    public void destroy() {
        reset();
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        stoppedListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This is always 0 here. A real player gives the media's length once prepared.
     */
    public int getDuration() {
        return 0;
    }

    /**
     * Only seekTo and reset move this. A real player advances the position while playing.
     */
    public int getCurrentPosition() {
        return position;
    }

    public void seekTo(int position) {
        this.position = position;
    }
}
