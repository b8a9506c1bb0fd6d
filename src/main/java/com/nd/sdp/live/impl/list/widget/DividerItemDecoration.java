package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * Spaces the list's rows and cards apart by live_list_divider.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerItemDecoration(Context context) {
        space = context.getResources().getDimensionPixelSize(R.dimen.live_list_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets the space, so two neighbours sit 2 × space apart. With an 8 px divider
        // that is 16 px between cards and 8 px at the edges.
        outRect.set(space, space, space, space);
    }
}
