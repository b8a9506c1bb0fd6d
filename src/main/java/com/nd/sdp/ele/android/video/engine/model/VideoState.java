package com.nd.sdp.ele.android.video.engine.model;

/**
 * States of the player's engine.
 */
public enum VideoState {
    Idle, Loading, Prepared, Playing, Pause, Finish, Stop, Error
}
