/*
 * A smooth scroller that, for vertically scrolling layouts, brings the target view's top edge,
 * margin included, to the layout's top padding, whatever snap preference is asked. It has no
 * scroll direction of its own, so a subclass must give one, as FixLinearLayoutManager does.
 */
package com.nd.android.im.im_email.ui.basic.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class VisibleSmoothScroller extends LinearSmoothScroller {

    public VisibleSmoothScroller(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // A layout that cannot scroll vertically gets no vertical correction.
        if (!layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
        final int start = layoutManager.getPaddingTop();
        // The box starts at the padding top and is exactly as tall as the view. Every snap
        // preference therefore gives start - top. Example: padding 10, decorated top 300 and top
        // margin 8 give top 292 and dy -282.
        final int dy = calculateDtToFit(top, bottom, start, start + (bottom - top), snapPreference);
        return dy;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Left null here; the anonymous scroller in FixLinearLayoutManager overrides this.
        return null;
    }
}
