package com.nd.cloud.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter over the items given whose rows the getter makes. */
public class MyAdapter<T> extends BaseAdapter {

    public interface MyAdapterViewGetter<T> {
        View getView(MyAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }

    private final List<T> mData;
    private final MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<T> data, MyAdapterViewGetter<T> viewGetter) {
        // The list is kept as is, not copied. Changes show after notifyDataSetChanged.
        mData = data;
        mViewGetter = viewGetter;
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
        // The id is the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The getter does all view work, including reuse of convertView.
        return mViewGetter.getView(this, position, convertView, parent);
    }
}
