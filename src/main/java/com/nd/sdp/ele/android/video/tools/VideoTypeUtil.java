package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * The type of a video file by its address or name.
 */
public final class VideoTypeUtil {

    private VideoTypeUtil() {
    }

    /** mp4 and mp3 by their extensions (also before a query); anything else plays as f4v. */
    public static Video.Type getTypeFromUrl(String url) {
        // A null address is typed f4v, like any unknown one.
        if (url == null) {
            return Video.Type.f4v;
        }
        // Lower-casing lets ".MP4" match. Cutting at '?' makes "a.mp4?t=1" count as mp4.
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith(".mp4")) {
            return Video.Type.Mp4;
        }
        if (path.endsWith(".mp3")) {
            return Video.Type.mp3;
        }
        return Video.Type.f4v;
    }
}
