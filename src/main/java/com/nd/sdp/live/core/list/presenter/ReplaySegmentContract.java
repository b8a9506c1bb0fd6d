package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

/**
 * A replay's segments, a page at a time.
 */
public interface ReplaySegmentContract {

    interface View {
        boolean canOperateView();

        void setSegmentList(List<ReplaySegment> items);

        void addSegmentList(List<ReplaySegment> items);

        void notifyNoMore();

        void requestListError();
    }

    interface Presenter {
        /** The segments from the offset on; offset 0 loads the list anew. */
        void requestSegmentList(int offset);
    }
}
