package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row of a {@link StickyListHeadersListView}: the row's item view, with the header of its
 * section above it when the row is the first of that section.
 */
public class WrapperView extends ViewGroup {

    protected View mItem;
    View mHeader;

    public WrapperView(Context context) {
        super(context);
    }

    void update(View item, View header) {
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }
        // The item is swapped only when the delegate returned another view. A view still held by
        // another row is taken from it first, as a view can have only one parent.
        if (mItem != item) {
            removeView(mItem);
            mItem = item;
            ViewGroup oldParent = (ViewGroup) item.getParent();
            if (oldParent != null && oldParent != this) {
                oldParent.removeView(item);
            }
            addView(item);
        }
        // A null header removes the current one; a different header replaces it.
        if (mHeader != header) {
            if (mHeader != null) {
                removeView(mHeader);
            }
            mHeader = header;
            if (header != null) {
                ViewGroup oldParent = (ViewGroup) header.getParent();
                if (oldParent != null && oldParent != this) {
                    oldParent.removeView(header);
                }
                addView(header);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        // The header is measured before the item. Children that are gone or absent take no height.
        for (View child : new View[]{mHeader, mItem}) {
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed layout height is used exactly. Wrap or match heights are measured unbounded,
            // so the item takes its content height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            height += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int top = 0;
        for (View child : new View[]{mHeader, mItem}) {
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            // Children are stacked from the top. For example, a 40 px header and a 120 px item sit
            // at 0–40 and 40–160 in a 160 px row.
            child.layout(0, top, width, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }
}
