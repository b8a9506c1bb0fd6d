package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * The segment list: told which segment row was clicked.
 */
public interface ISegmentFragmentCallback {
    /**
     * Called with the segment whose row was clicked in the list.
     */
    void onDisplayInnerItemClick(ReplaySegment item);
}
