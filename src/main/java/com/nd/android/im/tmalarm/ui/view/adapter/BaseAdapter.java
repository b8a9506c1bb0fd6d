/*
 * Base for RecyclerView adapters that keep their items in a list the adapter owns. Subclasses use
 * mDataList and mInflater to create and bind rows, and the item count always equals the list size.
 */
package com.nd.android.im.tmalarm.ui.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mDataList;

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDataList = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list, and null
     * just empties it. No change notification is sent here, so the caller has to trigger one.
     */
    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
