package com.nd.liveplay.core;

import android.content.Context;
import android.view.SurfaceView;

import com.alivc.player.MediaPlayer;

/**
 * The AliVC engine player that VideoLiveMediaPlayerImp drives; it remembers whether its listeners
 * and options were set, so a replay only prepares the new address.
 */
public class AliVcMediaPlayerImp extends MediaPlayer {

    private boolean configured;

    public AliVcMediaPlayerImp(Context context, SurfaceView displayView) {
        super(context, displayView);
    }

    public boolean hasConfiguration() {
        return configured;
    }

    public void setConfigurationSuccess() {
        configured = true;
    }
}
