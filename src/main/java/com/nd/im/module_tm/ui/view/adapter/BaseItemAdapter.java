/*
 * Generic list adapter base that keeps the rows in items and leaves getView to subclasses. Reads
 * tolerate a null list: getCount reports 0, getItem returns null outside the range, and getList,
 * add and addAll create an empty list when needed. Each change notifies the ListView. release
 * drops the context and empties the list.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的Item Adapter
 * <p>
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseItemAdapter(@NonNull Context context) {
        this.context = context;
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<T> getList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setList(List<T> data) {
        // Stores the caller's list object itself, not a copy, so later edits through getList
        // change the caller's list; null is accepted and gives a count of 0.
        this.items = data;
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        // A null or empty input changes nothing and sends no notification.
        if (!TmUtils.isEmpty(data)) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void add(T data) {
        if (data != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.add(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null: with 3 items, positions -1 and 3 both return null.
        return position >= 0 && position < getCount() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable when items move.
        return position;
    }

    public void release() {
        this.context = null;
        if (items != null) {
            // Clears the list object in place, which also empties a list that was handed over
            // through setList.
            items.clear();
        }
    }
}
