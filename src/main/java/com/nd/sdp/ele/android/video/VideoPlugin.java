package com.nd.sdp.ele.android.video;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * A part of the video player (a bar, a button, a layer): it reaches the player that holds it and is
 * told of the player's events.
 */
public abstract class VideoPlugin extends Plugin {

    private VideoPlayer mVideoPlayer;

    /**
     * Plugins are created unattached; until attach() every call below is a no-op or returns its
     * empty default.
     */
    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Package-private so only the player can attach itself; a later call replaces the player.
     */
    void attach(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public FragmentActivity getActivity() {
        return mVideoPlayer == null ? null : mVideoPlayer.getActivity();
    }

    public String getAppId() {
        return mVideoPlayer == null ? null : mVideoPlayer.getAppId();
    }

    public Video getVideo() {
        return mVideoPlayer == null ? null : mVideoPlayer.getActiveVideo();
    }

    /**
     * Milliseconds; 0 when unattached.
     */
    public long getTime() {
        return mVideoPlayer == null ? 0 : mVideoPlayer.getTime();
    }

    public long getLength() {
        return mVideoPlayer == null ? 0 : mVideoPlayer.getLength();
    }

    /** The position reached, -1 when the seek was refused. */
    public long seekTo(long position) {
        // -1 when unattached too, the same value as a refused seek.
        return mVideoPlayer == null ? -1 : mVideoPlayer.seekTo(position);
    }

    public void play() {
        if (mVideoPlayer != null) {
            mVideoPlayer.play();
        }
    }

    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /** Plays the active video again from the position (milliseconds). */
    public void replay(long position) {
        // seekTo's result is not checked, so play follows whether or not the seek went through.
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo(position);
            mVideoPlayer.play();
        }
    }

    public boolean isFullScreen() {
        return mVideoPlayer != null && mVideoPlayer.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setFullScreen(fullScreen);
        }
    }

    /** The videos are loaded and shown. */
    public void onLoad() {
    }

    public void onUnLoad() {
    }

    /**
     * preState is the engine's state before preparing began.
     */
    public void onVideoPrepare(VideoState preState) {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPause() {
    }

    public void onVideoLoading(float loadProgress) {
    }

    /** True stops the seek. */
    public boolean onBeforeVideoSeek(long seekTo) {
        // The default false lets every seek through; any plugin returning true holds it back.
        return false;
    }

    public void onVideoSeek(long position) {
    }

    public void onVideoPositionChanged() {
    }

    /**
     * category is the one left and newCategory the one switched to.
     */
    public void onVideoCateChanged(String category, String newCategory) {
    }
}
