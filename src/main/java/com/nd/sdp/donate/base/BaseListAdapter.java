package com.nd.sdp.donate.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are IViewProxy item views: a subclass names the proxy for a position,
 * and each bind hands the proxy its item through setData.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    /** The item view (proxy) for the row at position. */
    public abstract IViewProxy<T> getProxy(int position);

    /** Replaces the rows with the given list (null empties it). */
    public void setList(List<T> list) {
        // The caller's list is kept by reference, not copied. Changes to it show up after the next
        // notify.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProxy<T> proxy = null;
        // Only rows built by this adapter carry a proxy in their tag; anything else gets a new
        // proxy.
        if (convertView != null && convertView.getTag() instanceof IViewProxy) {
            proxy = (IViewProxy<T>) convertView.getTag();
        }
        if (proxy == null) {
            proxy = getProxy(position);
            // The view is tagged with its proxy so a recycled row can find it again.
            proxy.getView().setTag(proxy);
        }
        // Every bind hands over the item, whether the proxy is new or reused.
        proxy.setData(getItem(position), position, getItemViewType(position), null);
        return proxy.getView();
    }
}
