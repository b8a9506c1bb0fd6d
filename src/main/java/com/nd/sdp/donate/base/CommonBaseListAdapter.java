package com.nd.sdp.donate.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list that callers fill (addData) and empty (removeAllData); the
 * subclass binds the rows in getView.
 */
public abstract class CommonBaseListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mDatas = new ArrayList<T>();

    public CommonBaseListAdapter(Context context, List<T> datas) {
        mContext = context;
        // The given list is copied, so later changes to it do not reach the adapter.
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void addData(List<T> datas) {
        // A null or empty list adds nothing and triggers no redraw.
        if (datas != null && !datas.isEmpty()) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void removeAllData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
