package com.nd.sdp.ele.android.video.common.config;

/**
 * The player's functions switched on or off for the playback under way; closing the player puts
 * them back to their defaults. Nothing in these parts switches one, so there is no state to hold.
 */
public enum FunctionConfig {
    INSTANCE;

    /**
     * Kept so closing the player has one call to make; it has nothing to put back yet.
     */
    public void resetState() {
    }
}
