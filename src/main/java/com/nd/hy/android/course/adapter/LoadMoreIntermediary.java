package com.nd.hy.android.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged lists' intermediaries: holds the items that RefreshAndLoadMoreUtil sets or
 * adds and binds each one into a view of one layout.
 */
public abstract class LoadMoreIntermediary<T> implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary {

    protected final Context mContext;
    private final List<T> mItems = new ArrayList<>();

    protected LoadMoreIntermediary(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void bind(View itemView, T item, int position);

    /**
     * Replaces all rows; a null list leaves the list empty.
     */
    public void setItems(List<T> items) {
        mItems.clear();
        addItems(items);
    }

    /**
     * Appends one page of rows; null adds nothing.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Whether the item is one of this list's rows (the very object). */
    public boolean holds(T item) {
        return mItems.contains(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has type 0, which lies outside the adapter's header and footer type ranges.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; bind reaches
        // the views through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void populateViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, getItem(position), position);
    }
}
