package com.nd.sdp.ele.android.video.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra settings that the app hands the player for one playback (by key); cleared when the player
 * closes.
 */
public final class VideoExtraConfig {

    private static final VideoExtraConfig INSTANCE = new VideoExtraConfig();

    private final Map<String, Object> mExtras = new HashMap<>();

    private VideoExtraConfig() {
    }

    public static VideoExtraConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        mExtras.put(key, value);
    }

    public synchronized Object get(String key) {
        return mExtras.get(key);
    }

    public synchronized void reset() {
        mExtras.clear();
    }
}
