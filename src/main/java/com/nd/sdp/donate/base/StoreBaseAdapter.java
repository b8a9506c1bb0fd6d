package com.nd.sdp.donate.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a growing data list: addDataToFooter appends a page.
 */
public abstract class StoreBaseAdapter<T> extends BaseAdapter {

    protected final LayoutInflater mInflater;
    protected List<T> mData;

    public StoreBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Appends items at the end of the list. */
    public void addDataToFooter(List<T> data) {
        // Null is ignored. The list is created on the first append, and an empty page still
        // notifies.
        if (data != null) {
            if (mData == null) {
                mData = new ArrayList<T>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // A position out of range, or no data at all, gives null instead of throwing.
        return mData == null || position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
