/*
 * Adds even gaps between the cells of a four-column grid: columns share the horizontal spacing so
 * every inner gap equals spacing with no outer margin, and each row after the first gets spacing
 * above it.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏表情包 item 之间的设置
 */
public class GridSpacingItemCollection extends RecyclerView.ItemDecoration {
    private final int spanCount = 4;
    private final int spacing;

    /**
     * Instantiates a new Grid spacing item collection.
     *
     * @param context the context
     */
    public GridSpacingItemCollection(Context context) {
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.emotionmall_grid_spacing_item_collection);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // item position
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item column
        // With spacing 8, columns 0 to 3 get left and right of 0 and 6, 2 and 4, 4 and 2, 6 and 0:
        // each cell gives up 6, and neighbours add up to 8.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing; // item top
        }
    }
}
