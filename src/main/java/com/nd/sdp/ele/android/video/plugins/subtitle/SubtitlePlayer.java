package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The subtitles that a player (by its app id) offers for its video.
 */
public final class SubtitlePlayer {

    /**
     * There is one instance per app id, made on the first get and kept.
     */
    private static final Map<String, SubtitlePlayer> PLAYERS = new HashMap<>();

    private SubtitleProvider mProvider;

    private SubtitlePlayer() {
    }

    public static synchronized SubtitlePlayer get(String appId) {
        SubtitlePlayer player = PLAYERS.get(appId);
        if (player == null) {
            player = new SubtitlePlayer();
            PLAYERS.put(appId, player);
        }
        return player;
    }

    public void open(Context context, SubtitleProvider provider) {
        // This replaces the previous provider. The context is not kept.
        mProvider = provider;
    }
}
