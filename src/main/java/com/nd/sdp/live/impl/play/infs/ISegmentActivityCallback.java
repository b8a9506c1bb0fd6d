package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * The replay page that hosts the segment list: told whether the list holds segments and which one
 * to play.
 */
public interface ISegmentActivityCallback {
    /** hasData is true when the list holds segments. */
    void notifyDataIsEmpty(boolean hasData);

    /**
     * The title replaces the page title, and an item with an empty url is not played.
     */
    void onDisplayInnerItemClick(ReplaySegment item, String title);
}
