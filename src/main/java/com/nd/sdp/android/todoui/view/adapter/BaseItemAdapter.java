/*
 * Holds the item list behind a list-view adapter and keeps count and lookup in step with it.
 * setItems, addItem and addItems run the onDataChanged hook before notifyDataSetChanged, so
 * subclasses can update cached values before rows redraw. The list may be null: getItems, the add
 * methods, getCount and getItem treat null as empty.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.nd.sdp.android.todoui.util.TodoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    protected Context context;

    public BaseItemAdapter(@NonNull Context context) {
        this.context = context;
    }

    public BaseItemAdapter(@NonNull Context context, List<T> items) {
        this.context = context;
        // The given list is kept by reference, so later changes the caller makes to it show up in
        // the adapter.
        this.items = items;
    }

    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<T> list) {
        this.items = list;
        // The hook runs first so subclass state is current when the list redraws.
        onDataChanged();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // A null item or an empty list is ignored and triggers no refresh.
        if (item != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add(item);
            onDataChanged();
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if (!TodoUtils.isListEmpty(items)) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }

            this.items.addAll(items);
            onDataChanged();
            notifyDataSetChanged();
        }
    }

    protected void onDataChanged() {

    }

    @Override
    public int getCount() {
        return items == null ? 0: items.size();
    }

    @Override
    public T getItem(int i) {
        // Out-of-range positions return null instead of throwing.
        return i >= 0 && i < getCount() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void clear() {
        // Releases the context reference and empties the backing list.
        this.context = null;
        items.clear();
    }

}
