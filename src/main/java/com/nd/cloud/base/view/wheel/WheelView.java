package com.nd.cloud.base.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nd.cloud.base.adapter.WheelNumberAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items: the current one in the middle, two on each side, in the colours
 * and sizes set (current, next to it, outer). Dragging up or down by a row moves the current item.
 */
public class WheelView extends View {
    /**
     * Rows drawn on each side of the current one, so the view is 2 * 2 + 1 = 5 rows high.
     */
    private static final int VISIBLE_SIDE = 2;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelNumberAdapter mAdapter;
    private int mCurrentItem;
    private int[] mTextColors = {Color.BLACK, Color.GRAY, Color.LTGRAY};
    private float mCurrentTextSize = sp(20);
    private float mOtherTextSize = sp(14);
    private float mDownY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelNumberAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Clamped to the adapter's items; listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        // With no adapter or no items, count - 1 is -1 and the result is 0.
        int item = Math.max(0, Math.min(index, count - 1));
        // Only a real change is reported; setting the same item again is silent.
        if (item != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = item;
            invalidate();
            // Iterates a copy, so a listener may add or remove listeners while being told.
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, item);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void setTextColor(int current, int other) {
        setTextColor(new int[]{current, other, other});
    }

    /**
     * Index 0 colours the current row, 1 the rows next to it, and the last entry every row further
     * out.
     */
    public void setTextColor(int[] colors) {
        mTextColors = colors;
        invalidate();
    }

    public void setTextSize(int currentSp, int otherSp) {
        mCurrentTextSize = sp(currentSp);
        mOtherTextSize = sp(otherSp);
        // Row height, and so the measured height, follows the current text size.
        requestLayout();
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        // 20sp text gives 36sp rows.
        return mCurrentTextSize * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows; at density 2 and 20sp text, rows are 72px and the view is 360px high.
        int height = (int) (rowHeight() * (VISIBLE_SIDE * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        for (int d = -VISIBLE_SIDE; d <= VISIBLE_SIDE; d++) {
            int index = mCurrentItem + d;
            // Rows past either end stay blank, so the first and last items can sit in the middle.
            if (index < 0 || index >= mAdapter.getItemsCount()) {
                continue;
            }
            mPaint.setColor(mTextColors[Math.min(Math.abs(d), mTextColors.length - 1)]);
            mPaint.setTextSize(d == 0 ? mCurrentTextSize : mOtherTextSize);
            // Subtracting half of descent plus ascent centres the glyphs on the row's middle line.
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f,
                    centerY + d * rowHeight() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claiming the down event is what makes the following moves reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives positive rows and later items; the cast truncates toward zero,
                // so less than a row moves nothing.
                int rows = (int) ((mDownY - event.getY()) / rowHeight());
                if (rows != 0) {
                    // The leftover part of a row is kept, so a slow drag still moves one item per
                    // row height.
                    mDownY -= rows * rowHeight();
                    setCurrentItem(mCurrentItem + rows);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
