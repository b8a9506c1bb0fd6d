/*
 * A LinearLayoutManager whose smooth scrolling runs through VisibleSmoothScroller, so the item
 * scrolled to is placed by that scroller's vertical rule. VisibleSmoothScroller returns no scroll
 * direction of its own. The anonymous subclass here supplies one by asking this manager for it, so
 * both classes are needed together.
 */
package com.nd.android.im.im_email.ui.basic.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class FixLinearLayoutManager extends LinearLayoutManager{

    public FixLinearLayoutManager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        VisibleSmoothScroller scroller = new VisibleSmoothScroller(recyclerView.getContext()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Supplies the direction toward a target that is not laid out yet, taken from this
            // manager's orientation and layout direction.
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return FixLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
