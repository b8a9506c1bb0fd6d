package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

/**
 * Wraps a {@link StickyListHeadersAdapter}: each row is the delegate's item, wrapped with its
 * section header when the row starts a new section (its header id differs from the row before).
 */
class AdapterWrapper extends BaseAdapter {

    final StickyListHeadersAdapter mDelegate;
    private final Context mContext;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        mContext = context;
        mDelegate = delegate;
        // Changes in the delegate are passed on so the list redraws from the wrapper.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mDelegate.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mDelegate.areAllItemsEnabled();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    boolean startsSection(int position) {
        // For example, header ids 1, 1, 2, 2, 2 make rows 0 and 2 start sections. Row 0 always
        // does.
        return position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : null;
        // The delegate gets back the item view it made for this wrapper last time, so it can reuse
        // it.
        View oldItem = wrapper == null ? null : wrapper.mItem;
        View item = mDelegate.getView(position, oldItem, parent);
        // A new wrapper is made when the item's Checkable kind no longer matches the wrapper's.
        // ListView puts the checked state only on a Checkable row view, so a Checkable item must
        // sit in a CheckableWrapperView.
        if (wrapper == null || (item instanceof Checkable) != (wrapper instanceof CheckableWrapperView)) {
            wrapper = item instanceof Checkable ? new CheckableWrapperView(mContext) : new WrapperView(mContext);
        }
        View header = null;
        if (startsSection(position)) {
            // The wrapper's old header is offered for reuse. Rows inside a section get a null
            // header, which removes any old one.
            header = mDelegate.getHeaderView(position, wrapper.mHeader, wrapper);
        }
        wrapper.update(item, header);
        return wrapper;
    }
}
