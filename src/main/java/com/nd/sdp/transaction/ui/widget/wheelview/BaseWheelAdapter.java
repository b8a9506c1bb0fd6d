package com.nd.sdp.transaction.ui.widget.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a {@link WheelView}. Without looping it adds wheelSize / 2 blank rows before and after
 * the data so that the first and last items can reach the centre row; with looping it repeats the
 * data endlessly. Subclasses draw one data item in {@link #bindView}.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected boolean mLoop = IWheelView.LOOP;
    protected int mWheelSize = IWheelView.WHEEL_SIZE;
    protected boolean mClickable = IWheelView.CLICKABLE;

    /** Draws the data item at index position (0-based in the data list). */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public BaseWheelAdapter<T> setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
        return this;
    }

    public BaseWheelAdapter<T> setLoop(boolean loop) {
        // Skips the refresh when nothing changes.
        if (loop != mLoop) {
            mLoop = loop;
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseWheelAdapter<T> setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
        return this;
    }

    public BaseWheelAdapter<T> setClickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public int getDataSize() {
        return mList == null ? 0 : mList.size();
    }

    /** The data index shown at list row position, or -1 for a blank row. */
    public int toDataIndex(int position) {
        int size = getDataSize();
        if (size == 0) {
            return -1;
        }
        if (mLoop) {
            // Looping maps rows by modulo. With 4 items, row 9 shows item 1.
            return position % size;
        }
        // The first wheelSize / 2 rows are blank. With wheel size 5, row 2 shows item 0.
        int index = position - mWheelSize / 2;
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    public int getCount() {
        int size = getDataSize();
        if (size == 0) {
            return 0;
        }
        // Without looping this adds (wheelSize / 2) blank rows at each end for odd sizes: 3 items
        // on a size-5 wheel make 7 rows. Looping uses Integer.MAX_VALUE, so the scrolling
        // practically never ends.
        return mLoop ? Integer.MAX_VALUE : size + mWheelSize - 1;
    }

    @Override
    public T getItem(int position) {
        int index = toDataIndex(position);
        return index < 0 ? null : mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row shares the flag, blank rows included.
        return mClickable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = toDataIndex(position);
        // Blank rows still bind item 0 so they keep the same height. INVISIBLE hides them but
        // keeps their space, unlike GONE.
        View view = bindView(index < 0 ? 0 : index, convertView, parent);
        view.setVisibility(index < 0 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
