package com.nd.sdp.ele.android.video.common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's functions switched on or off for the playback under way (by name); closing the
 * player puts them all back to their defaults.
 */
public enum FunctionConfig {
    INSTANCE;

    private final Map<String, Boolean> mStates = new HashMap<>();

    public synchronized void setEnabled(String function, boolean enabled) {
        mStates.put(function, enabled);
    }

    /** The function's state, the default when none was set since the last reset. */
    public synchronized boolean isEnabled(String function, boolean defaultValue) {
        Boolean state = mStates.get(function);
        return state == null ? defaultValue : state;
    }

    public synchronized void resetState() {
        mStates.clear();
    }
}
