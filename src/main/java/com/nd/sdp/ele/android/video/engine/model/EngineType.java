package com.nd.sdp.ele.android.video.engine.model;

/**
 * The media engines the player can run on.
 */
public enum EngineType {
    MediaPlayer, VLC
}
