package com.nd.liveplay.core.config;

import java.util.HashMap;

/**
 * A player's options by key (KEY_MEDIA_TPYE: 1 on demand, 0 live; KEY_MAX_BUFFER_DURATION;
 * KEY_DEFAULT_DECODER; KEY_NATIVE_LOG; KEY_ALLOW_MOBILE_NET; KEY_ALLOW_AUTO_CONNECTION) and the
 * address to play.
 */
public class VideoLivePlayConfigurationImp extends HashMap<String, Object> {

    private String playPath;

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }
}
