// Stand-in for the live play SDK's VideoLiveMediaPlayer (outside code): the base of a business-side
// player. It holds the display (D), the play configuration (C) and the state and error listeners;
// the subclass does the playing.
package com.nd.sdp.liveplay.common.core;

import android.content.Context;

import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VideoLiveMediaPlayer<D, C> {

    protected D videoLiveDisplay;
    protected C videoLivePlayConfiguration;
    private final List<VideoLiveStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<VideoLiveErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    public abstract void initVideoLiveDisplay(Context context) throws BaseVideoLiveError;

    public abstract void play() throws BaseVideoLiveError;

    public abstract void pause() throws BaseVideoLiveError;

    public abstract void resume() throws BaseVideoLiveError;

    public abstract void stop() throws BaseVideoLiveError;

    public abstract void reset() throws BaseVideoLiveError;

    public abstract void enableHardwareAccelerate(boolean enable);

    public abstract void startRecord(String filePath) throws BaseVideoLiveError;

    public abstract void stopRecord();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract void seekTo(float percentage) throws BaseVideoLiveError;

    public abstract void destoryPlayer() throws BaseVideoLiveError;

    public abstract boolean isPlaying();

    /**
     * The device's network changed (a ConnectivityChanged, which the display hands on while its
     * surface lives); the subclass reacts first.
     */
    public void onNetWorkChange(Object event) {
    }

    public D getVideoLiveDisplay() {
        return videoLiveDisplay;
    }

    public C getVideoLivePlayConfiguration() {
        return videoLivePlayConfiguration;
    }

    public void setVideoLivePlayConfiguration(C configuration) {
        videoLivePlayConfiguration = configuration;
    }

    public void addVideoLiveStateListener(VideoLiveStateListener listener) {
        stateListeners.add(listener);
    }

    public void addVideoLiveErrorListener(VideoLiveErrorListener listener) {
        errorListeners.add(listener);
    }

    public List<VideoLiveStateListener> getVideoLiveStateListeners() {
        return stateListeners;
    }

    public List<VideoLiveErrorListener> getVideoLiveErrorListeners() {
        return errorListeners;
    }
}
