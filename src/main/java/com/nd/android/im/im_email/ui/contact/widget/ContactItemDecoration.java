package com.nd.android.im.im_email.ui.contact.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel divider under each contact row, indented by the given left padding (px).
 */
public class ContactItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int leftPadding;

    public ContactItemDecoration(Context context, int leftPadding) {
        this.leftPadding = leftPadding;
        // ARGB value: an opaque light gray.
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves 1 px below every row so the divider drawn in onDraw sits in its own gap instead
        // of over the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Fills the gap from getItemOffsets: from each child's bottom to bottom + 1, from the
        // indented left edge to the right padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft() + leftPadding, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
