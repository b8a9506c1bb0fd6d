package com.nd.hy.android.e.train.certification.library.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the rows.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    private final List<T> mData;

    public AbsBaseAdapter(List<T> data) {
        // The list is kept as given, not copied; changes to it show after notifyDataSetChanged.
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when items move.
        return position;
    }
}
