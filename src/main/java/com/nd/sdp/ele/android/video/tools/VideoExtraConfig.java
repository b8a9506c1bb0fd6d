package com.nd.sdp.ele.android.video.tools;

/**
 * Extra settings that the app hands the player for one playback; cleared when the player closes.
 * Nothing in these parts hands one, so there is no state to hold.
 */
public final class VideoExtraConfig {

    /**
     * Created eagerly, so getInstance needs no lock and never returns null.
     */
    private static final VideoExtraConfig INSTANCE = new VideoExtraConfig();

    private VideoExtraConfig() {
    }

    public static VideoExtraConfig getInstance() {
        return INSTANCE;
    }

    /**
     * There is nothing held to clear, so calls have no effect.
     */
    public void reset() {
    }
}
