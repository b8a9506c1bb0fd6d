package com.nd.sdp.ele.android.video.doc;

import java.util.List;

/**
 * Gives the document shown beside a video: its page images and the page that belongs to each
 * second.
 */
public interface DocumentProvider {
    /**
     * getPageAt takes seconds, while Video and the engine count milliseconds.
     */
    List<String> getPageUrls();

    /** The page (from 1) to show at the second, 0 for none. */
    int getPageAt(long second);
}
