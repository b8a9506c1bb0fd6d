package com.nd.bookreview.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid RecyclerView: spanCount columns, spacing pixels
 * between columns and rows, an extra top offset for the first row, and with includeEdge the same
 * spacing at the outer edges too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final int mTopOffset;
    private final boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topOffset, boolean includeEdge) {
        // A span count under 1 is treated as 1.
        mSpanCount = Math.max(1, spanCount);
        mSpacing = spacing;
        mTopOffset = topOffset;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as removed ones during animation, get no offsets.
        if (position < 0) {
            return;
        }
        // This assumes every item takes exactly one column.
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Example with 3 columns and spacing 12: the columns get left/right of 12/4, 8/8 and
            // 4/12. Each gap between cells and at the edges is 12.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            if (position < mSpanCount) {
                outRect.top = mSpacing + mTopOffset;
            }
            outRect.bottom = mSpacing;
        } else {
            // Example with 3 columns and spacing 12: 0/8, 4/4 and 8/0. Gaps between cells are 12
            // and the outer edges are 0.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            } else {
                outRect.top = mTopOffset;
            }
        }
    }
}
