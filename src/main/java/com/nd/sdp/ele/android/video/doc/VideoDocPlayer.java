package com.nd.sdp.ele.android.video.doc;

import java.util.HashMap;
import java.util.Map;

/**
 * The document that a player (by its app id) shows beside its video.
 */
public final class VideoDocPlayer {

    private static final Map<String, VideoDocPlayer> PLAYERS = new HashMap<>();

    private DocumentProvider mProvider;

    private VideoDocPlayer() {
    }

    /**
     * One per app id, made on first use and kept for the process: the same id always gets the same
     * instance.
     */
    public static synchronized VideoDocPlayer get(String appId) {
        VideoDocPlayer player = PLAYERS.get(appId);
        if (player == null) {
            player = new VideoDocPlayer();
            PLAYERS.put(appId, player);
        }
        return player;
    }

    public void open(DocumentProvider provider) {
        // Replaces any document opened before.
        mProvider = provider;
    }
}
