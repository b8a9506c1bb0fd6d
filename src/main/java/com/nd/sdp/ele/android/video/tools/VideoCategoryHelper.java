package com.nd.sdp.ele.android.video.tools;

/**
 * The definition menu's keys: "quality_<id>" for each quality id of the videos.
 */
public final class VideoCategoryHelper {

    private static final String PREFIX = "quality_";

    private VideoCategoryHelper() {
    }

    /** The quality id of the key ("quality_2" gives "2"); a key without the prefix is the id. */
    public static String getQualityIdFromKey(String key) {
        // null comes back as null. "quality_2" gives "2", and "2" stays "2".
        return key != null && key.startsWith(PREFIX) ? key.substring(PREFIX.length()) : key;
    }
}
