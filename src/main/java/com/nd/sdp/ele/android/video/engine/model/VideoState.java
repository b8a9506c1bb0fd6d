package com.nd.sdp.ele.android.video.engine.model;

/**
 * States of the player's engine.
 */
public enum VideoState {
    IDLE, PREPARED, BUFFERING, PLAYING, PAUSED, OVER, STOPPED
}
