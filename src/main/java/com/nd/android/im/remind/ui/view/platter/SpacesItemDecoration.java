package com.nd.android.im.remind.ui.view.platter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a fixed space to the right of every item but the last. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with 3 items: positions 0 and 1 get mSpace px on the right, position 2 gets 0. A
        // view with no adapter position (-1) gets the space whenever there is at least one item.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.right = position < count - 1 ? mSpace : 0;
    }
}
