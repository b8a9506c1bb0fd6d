package com.nd.sdp.ele.android.video.common.util;

import android.util.Log;

/**
 * Records the user's actions on the player (play, restart, close ...) in the log, where the
 * behaviour statistics read them.
 */
public enum BehaviorCollectionUtil {
    INSTANCE;

    private static final String TAG = "EleVideoBehavior";

    public void triggerEvent(String eventName) {
        // Logged at info level under one tag, with the event name as the whole message.
        Log.i(TAG, eventName);
    }
}
