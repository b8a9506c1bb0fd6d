package com.nd.sdp.transaction.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * A wheel picker: a list that shows wheelSize rows and snaps an item into the centre row, which
 * is the selected item. Selection indexes are data indexes; with looping the data repeats.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    /** Height of one row, in dp. */
    public static final int ITEM_HEIGHT_DP = 40;

    /** Colours of the wheel. */
    public static class WheelViewStyle {
        /**
         * -1 means unset: that colour is left untouched.
         */
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int borderTextColor = -1;
        public int textSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private int mItemH;
    private int mWheelSize = WHEEL_SIZE;
    private boolean mLoop = LOOP;
    private List<T> mList;
    private int mSelection = 0;
    private BaseWheelAdapter<T> mWheelAdapter;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView mJoinedWheel;
    private HashMap<String, List<T>> mJoinedDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Row height in px. The adapter's rows must have this same height.
        mItemH = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recolours on every scroll frame so the highlight follows the centre row.
                refreshColors();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly wheelSize rows, whatever the parent offers. With 5 rows at
        // 80 px, that is 400 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemH * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    public void setWheelClickable(boolean clickable) {
        if (mWheelAdapter != null) {
            mWheelAdapter.setClickable(clickable);
        }
    }

    @Override
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        // The adapter takes the wheel's current data, size and loop before the stored selection is
        // reapplied.
        adapter.setData(mList).setWheelSize(mWheelSize).setLoop(mLoop);
        super.setAdapter(adapter);
        setSelection(mSelection);
    }

    @Override
    public void setWheelSize(int size) {
        // Only odd sizes have a single centre row, so 0, negative and even sizes are rejected.
        if (size < 1 || size % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be an odd number");
        }
        mWheelSize = size;
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(size);
        }
        requestLayout();
    }

    @Override
    public void setWheelData(List<T> items) {
        mList = items;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(items);
            // Keeps the selection across new data but clamps it. An empty list gives 0.
            setSelection(Math.min(mSelection, Math.max(0, size() - 1)));
        }
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
        if (mWheelAdapter != null) {
            mWheelAdapter.setLoop(loop);
            // Repositions because row numbering differs between looping and non-looping.
            setSelection(mSelection);
        }
    }

    @Override
    public void join(WheelView view) {
        mJoinedWheel = view;
    }

    @Override
    public void joinDatas(HashMap<String, List<T>> datas) {
        mJoinedDatas = datas;
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style == null ? new WheelViewStyle() : style;
        if (mStyle.backgroundColor != -1) {
            setBackgroundColor(mStyle.backgroundColor);
        }
        refreshColors();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    private int size() {
        return mList == null ? 0 : mList.size();
    }

    /** Makes data item index the selected (centre) one. */
    @Override
    public void setSelection(final int index) {
        // Stored even when there is no data, so it applies once data arrives.
        mSelection = index;
        final int size = size();
        if (size == 0) {
            return;
        }
        int top;
        if (mLoop) {
            // Looping starts mid-range, rounded down to a multiple of size so the base row is item
            // 0. With size 12, base is 1073741820. Index 4 on a size-5 wheel then gives top
            // 1073741822 and centre row 1073741824, which maps to item 4.
            int base = Integer.MAX_VALUE / 2;
            base -= base % size;
            top = base + index - mWheelSize / 2;
        } else {
            // The wheelSize / 2 leading blank rows put data index `index` at the centre when it is
            // the top row.
            top = index;
        }
        super.setSelection(top);
        // Posted so colours and listeners run after the list has laid out the new position. Every
        // setSelection notifies, including those from setWheelData and setWheelAdapter.
        post(new Runnable() {
            @Override
            public void run() {
                refreshColors();
                notifySelected();
            }
        });
    }

    public T getSelectionItem() {
        int size = size();
        // Clamped, so an out-of-range selection still yields an item.
        return size == 0 ? null : mList.get(Math.max(0, Math.min(mSelection, size - 1)));
    }

    private void snap() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        int firstPos = getFirstVisiblePosition();
        // The first row's top is 0 or negative. If more than half of it is hidden, the wheel
        // scrolls on to the next row; otherwise it scrolls back. With 80 px rows, a top of -50
        // scrolls 30 forward and -20 scrolls 20 back.
        if (top != 0) {
            if (Math.abs(top) > mItemH / 2) {
                firstPos++;
                smoothScrollBy(mItemH + top, 50);
            } else {
                smoothScrollBy(top, 50);
            }
        }
        if (mWheelAdapter == null) {
            return;
        }
        // The centre row is wheelSize / 2 below the top row. A blank row (-1) leaves the selection
        // as it is.
        int index = mWheelAdapter.toDataIndex(firstPos + mWheelSize / 2);
        if (index >= 0 && index != mSelection) {
            mSelection = index;
            notifySelected();
        }
        refreshColors();
    }

    @SuppressWarnings("unchecked")
    private void notifySelected() {
        T item = getSelectionItem();
        if (mListener != null && item != null) {
            mListener.onItemSelected(mSelection, item);
        }
        if (mJoinedWheel != null && mJoinedDatas != null && item != null) {
            // Child data is looked up by String.valueOf of the selected item. Without an entry,
            // the joined wheel keeps its data. Setting its data notifies its own listeners and
            // joined wheel in turn.
            List<T> child = mJoinedDatas.get(String.valueOf(item));
            if (child != null) {
                mJoinedWheel.setWheelData(child);
            }
        }
    }

    private void refreshColors() {
        int center = getFirstVisiblePosition() + mWheelSize / 2;
        View first = getChildAt(0);
        // Shifts the centre down once the first row is more than half scrolled off, matching the
        // rounding in snap.
        if (first != null && first.getTop() < -mItemH / 2) {
            center++;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = findText(getChildAt(i));
            if (tv == null) {
                continue;
            }
            boolean selected = getFirstVisiblePosition() + i == center;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            // Unset (-1) colours are skipped, so the row keeps its current colour.
            if (color != -1) {
                tv.setTextColor(color);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView found, or null if there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = findText(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }
}
