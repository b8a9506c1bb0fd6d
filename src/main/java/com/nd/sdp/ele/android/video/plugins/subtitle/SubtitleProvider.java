package com.nd.sdp.ele.android.video.plugins.subtitle;

import java.util.List;

/**
 * Gives a video's subtitle files: their titles and addresses, the default one first.
 */
public interface SubtitleProvider {
    /**
     * Titles are in the same order as getUrls, with the default at index 0.
     */
    List<String> getTitles();

    List<String> getUrls();
}
