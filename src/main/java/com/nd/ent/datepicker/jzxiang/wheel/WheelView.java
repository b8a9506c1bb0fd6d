/*
 * Draws a vertical picker wheel of text rows and lets the user change the selected row by dragging
 * or tapping. The adapter supplies row text, colours and text size; each row is twice the text
 * height, and the view asks for five rows. onDraw paints the current row at the centre in the
 * theme colour, with two neighbours above and two below. onTouchEvent turns drag distance into
 * whole-row steps and a tap into a jump to the tapped row, and every change goes through
 * setCurrentItem, which checks the range and notifies the changing listeners.
 */
package com.nd.ent.datepicker.jzxiang.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.nd.ent.datepicker.jzxiang.adapters.WheelViewAdapter;
import com.nd.ent.datepicker.jzxiang.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows: the current item is drawn in the middle in the theme colour,
 * dragging up or down moves the current item by whole rows.
 */
public class WheelView extends View {
    /**
     * Rows shown at once; five gives two rows on each side of the centre.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLastY;
    /**
     * Signed drag distance not yet turned into row steps, positive when the finger moves up.
     */
    private float mDragged;
    /**
     * Total absolute movement of the current gesture, used to tell a tap from a drag.
     */
    private float mMoved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Keeps the selection in range when the new adapter has fewer items; no listener is told
        // of this reset.
        if (mAdapter != null && mCurrentItem >= mAdapter.getItemsCount()) {
            mCurrentItem = 0;
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mAdapter.getItemsCount();
        // Out-of-range indexes are ignored, not clamped, so dragging past either end stops there.
        if (index < 0 || index >= count) {
            return;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChangingListeners(old, mCurrentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private float textSizePx() {
        // Text size falls back to 18sp without an adapter or config; for example, 18sp at a scaled
        // density of 2 gives 36px text and 72px rows.
        int sp = 18;
        if (mAdapter != null && mAdapter.getConfig() != null) {
            sp = mAdapter.getConfig().mWheelTVSize;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float rowHeight() {
        return textSizePx() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 72px rows times 5 ask for a height of 360px, which resolveSize then limits
        // by the parent's spec.
        int h = (int) (rowHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        PickerConfig config = mAdapter.getConfig();
        mPaint.setTextSize(textSizePx());
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            // Near the ends the adapter is asked for indexes outside its range; a null text leaves
            // that row blank.
            CharSequence text = mAdapter.getItemTextAt(mCurrentItem + i);
            if (text == null) {
                continue;
            }
            mPaint.setColor(i == 0 ? config.mThemeColor : config.mWheelTVNormalColor);
            // Moves the baseline by half of ascent plus descent, so the text is centred vertically
            // on the row's centre line.
            float y = centerY + i * row - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragged = 0;
                mMoved = 0;
                // Keeps parents such as scroll views from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoved += Math.abs(mLastY - event.getY());
                mDragged += mLastY - event.getY();
                mLastY = event.getY();
                float row = rowHeight();
                // Uses up whole rows one at a time; for example, a 150px drag upward with 72px
                // rows moves two items forward and keeps 6px for the next move.
                while (Math.abs(mDragged) >= row) {
                    int step = mDragged > 0 ? 1 : -1;
                    setCurrentItem(mCurrentItem + step);
                    mDragged -= step * row;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Less than 4px of total travel counts as a tap, and the row offset from the
                // centre is rounded; a tap 80px above the centre with 72px rows gives round(-1.11)
                // = -1, the previous item.
                if (mMoved < 4) {
                    float y = event.getY() - getHeight() / 2f;
                    int step = Math.round(y / rowHeight());
                    setCurrentItem(mCurrentItem + step);
                }
                return true;
            default:
                return true;
        }
    }
}
