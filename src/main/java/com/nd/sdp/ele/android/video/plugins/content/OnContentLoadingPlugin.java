package com.nd.sdp.ele.android.video.plugins.content;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The player's loading layer: shown while videos load or change (e.g. another definition is
 * picked), hidden once they play.
 */
public abstract class OnContentLoadingPlugin extends VideoPlugin {

    public OnContentLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onVideoPlayStart() {
        // Hides the layer as soon as playback starts. The base implementation of this event is not
        // called.
        hide();
    }
}
