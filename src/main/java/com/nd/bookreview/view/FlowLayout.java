package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right in rows, wrapping to a new row when one is full; children
 * in a row are horizontalSpacing apart and rows are verticalSpacing apart. With a line limit, children that do not fit are not shown and the ISubViewShow listener hears the index
 * of the last child shown; children after the "max rendered" index are never shown.
 */
public class FlowLayout extends ViewGroup {

    /** Told after each layout whether some children had to be left out. */
    public interface ISubViewShow {
        /** Some children did not fit; lastChildIndex is the last one shown. */
        void showMoreView(FlowLayout flow, int lastChildIndex);

        /** All children fit. */
        void hiddenMoreView(FlowLayout flow, int lastChildIndex);
    }

    /**
     * By default there is no line limit and no render limit.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    private int mMaxRenderedChildIndex = Integer.MAX_VALUE;
    private ISubViewShow mSubViewShow;
    /**
     * Holds one entry per child: its offset inside the padding, or null when it is not laid out.
     * It is filled in onMeasure and read in onLayout.
     */
    private final List<int[]> mPositions = new ArrayList<>();
    private int mLastShownIndex = -1;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLines(int maxLines) {
        // Zero or a negative value means no limit.
        mMaxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    public int getMaxRenderedChildIndex() {
        return mMaxRenderedChildIndex;
    }

    public void setMaxRenderedChildIndex(int index) {
        mMaxRenderedChildIndex = index;
        requestLayout();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setSubViewShow(ISubViewShow subViewShow) {
        mSubViewShow = subViewShow;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // New children start without the old render limit, so all of them may show again.
        mMaxRenderedChildIndex = Integer.MAX_VALUE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width rows never wrap.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        mPositions.clear();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int lines = 1;
        int usedWidth = 0;
        mLastShownIndex = -1;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Gone children and children past the render limit are not measured and get no
            // position.
            if (child.getVisibility() == GONE || i > mMaxRenderedChildIndex) {
                mPositions.add(null);
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int gap = x > 0 ? mHorizontalSpacing : 0;
            // The first child of a row is never wrapped, even when it is wider than the row.
            if (x > 0 && x + gap + cw > maxWidth) {
                // At the line limit every remaining child gets null and the loop stops.
                // mLastShownIndex stays at the last child placed.
                if (lines >= mMaxLines) {
                    for (int j = i; j < count; j++) {
                        mPositions.add(null);
                    }
                    break;
                }
                lines++;
                x = 0;
                gap = 0;
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            x += gap;
            mPositions.add(new int[]{x, y});
            x += cw;
            usedWidth = Math.max(usedWidth, x);
            lineHeight = Math.max(lineHeight, ch);
            mLastShownIndex = i;
        }
        // The height is the last row's top plus its tallest child. Example: rows 40 and 30 high
        // with spacing 8 give 40 + 8 + 30 = 78, plus padding.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width is kept. Otherwise the widest row plus padding is used, capped by the
        // spec size, where a size of 0 means no cap.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widthSize == 0 ? Integer.MAX_VALUE : widthSize,
                usedWidth + getPaddingLeft() + getPaddingRight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A layout before any measure, or with children added since, finds no entry and hides
            // those children.
            int[] pos = i < mPositions.size() ? mPositions.get(i) : null;
            if (pos == null) {
                // A zero-size layout hides the child without changing its visibility.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + pos[0];
            int top = getPaddingTop() + pos[1];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mSubViewShow != null && count > 0) {
            // showMoreView is called whenever the last shown index is before the last child, so a
            // trailing gone child counts too. With nothing shown, hiddenMoreView gets -1.
            if (mLastShownIndex >= 0 && mLastShownIndex < count - 1) {
                mSubViewShow.showMoreView(this, mLastShownIndex);
            } else {
                mSubViewShow.hiddenMoreView(this, mLastShownIndex);
            }
        }
    }
}
