package com.nd.sdp.ele.android.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A plugin that switches the player between showing the picture and playing the sound only.
 */
public abstract class PlayModePlugin extends VideoPlugin {

    public PlayModePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Does nothing before the plugin is attached or when the player already shows the picture.
     */
    public void setVideoMode() {
        VideoPlayer player = getVideoPlayer();
        if (player != null) {
            player.setAudioMode(false);
        }
    }

    /**
     * Does nothing before the plugin is attached or when the player already plays sound only.
     */
    public void setAudioMode() {
        VideoPlayer player = getVideoPlayer();
        if (player != null) {
            player.setAudioMode(true);
        }
    }

    /**
     * Called by the player only when the mode actually changes.
     */
    public void onVideoModeChange() {
    }

    public void onAudioModeChange() {
    }
}
