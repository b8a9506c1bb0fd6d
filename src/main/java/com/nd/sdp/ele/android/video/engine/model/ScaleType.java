package com.nd.sdp.ele.android.video.engine.model;

/**
 * How the picture fills the player: kept in proportion within it, or stretched to fill it.
 */
public enum ScaleType {
    FitCenter, FitFill
}
