/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the start of the
 * list, not merely scrolled into view.
 */
package com.nd.android.im.im_email.ui.content.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {
    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Reuses LinearSmoothScroller's movement and changes only where the target settles.
     */
    private class TopSnappingScroller extends LinearSmoothScroller {
        public TopSnappingScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Direction comes from the enclosing manager, which accounts for orientation and
            // reverse layout.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START puts the target's top edge at the RecyclerView's top, even if the item
            // was already partly visible.
            return SNAP_TO_START;
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, because a smooth scroller is not reused once it
        // finishes.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappingScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
