package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 设置 item 之间的设置
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount = 4;
    private final int spacing;

    /**
     * Instantiates a new Grid spacing item decoration.
     *
     * @param context the context
     */
    public GridSpacingItemDecoration(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.emotionmall_grid_spacing_item_decoration);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is a full-width header, so it gets no offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            // item position
            int position = parent.getChildAdapterPosition(view) - 1;
            int column = position % spanCount; // item column
            // The outer edges get the full spacing. For example, with spacing 8 the left is 8, 6,
            // 4, 2 across columns 0 to 3, and the right is 2, 4, 6, 8, so every gap adds up to 8.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row of items gets a top gap. Every row gets a bottom gap, so the rows
            // stay evenly spaced.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }
}
