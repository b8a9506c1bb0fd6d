package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right that scrolls sideways. Every row of the adapter is a child view,
 * in adapter order (so getChildAt(position) is the row at that position); a tap on a row goes to
 * the OnItemClickListener, and scrolling is reported to a ScrollerIndexChangeListener as the
 * scrolled fraction (0 to 1).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private int mOffsetX;
    private int mContentWidth;
    private ScrollerIndexChangeListener mScrollListener;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture.
                // Without it onScroll and onSingleTapUp would never fire.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. It is positive when the finger
                // moves left, which raises the offset and moves the rows left.
                scrollByX((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return clickChildAt((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setOnScrollListener(ScrollerIndexChangeListener listener) {
        mScrollListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter always starts scrolled to its first row.
        mOffsetX = 0;
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // This relies on child index being equal to adapter position. The child's left edge past
        // the padding is how far it sits from the visible start, so scrolling by it brings the
        // child to the left edge, within the clamp.
        View child = getChildAt(position);
        if (child != null) {
            scrollByX(child.getLeft() - getPaddingLeft());
        }
    }

    private void rebuildChildren() {
        // Every row is rebuilt without any convertView, and all rows stay attached. The cost grows
        // with the adapter's count on each data change.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // addViewInLayout does not request a layout for each child. A single request
                // follows after the loop.
                addViewInLayout(child, i, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows choose their own height, and the view's content height is that of the tallest row.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Only an explicit pixel width is enforced. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // both measure the row at its natural width.
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalWidth += child.getMeasuredWidth();
        }
        // maxOffset reads this, so the scroll range is only updated by a measure pass.
        mContentWidth = totalWidth;
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        int width = totalWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The offset is clamped again here because the width or the content may have shrunk since
        // the last scroll.
        mOffsetX = clampOffset(mOffsetX);
        int x = getPaddingLeft() - mOffsetX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // These positions match the shifts made in scrollByX, because both are derived from
            // mOffsetX.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /**
     * With 1000px of content in a 600px visible area, the most the list can scroll is 400. When
     * the content fits, the limit is 0.
     */
    private int maxOffset() {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, mContentWidth - visible);
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    private void scrollByX(int dx) {
        int offset = clampOffset(mOffsetX + dx);
        // Calls that leave the offset unchanged move nothing and do not notify the listener.
        if (offset == mOffsetX) {
            return;
        }
        int shift = mOffsetX - offset;
        mOffsetX = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Moves the rows in place with no relayout.
            getChildAt(i).offsetLeftAndRight(shift);
        }
        invalidate();
        if (mScrollListener != null) {
            int max = maxOffset();
            // An offset of 200 out of a maximum of 400 reports 0.5. When the maximum is 0, it
            // reports 0 instead of dividing by zero.
            mScrollListener.onScrollTo(max == 0 ? 0f : (float) mOffsetX / max);
        }
    }

    private boolean clickChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The hit rect is in this view's coordinates and already includes the scroll shift, so
            // it can be compared with the event's x and y directly.
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                // With no adapter, the position doubles as the id.
                long id = mAdapter == null ? i : mAdapter.getItemId(i);
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return performItemClick(child, i, id);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
