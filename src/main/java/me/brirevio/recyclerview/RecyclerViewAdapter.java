/*
 * Presents one flat list made of headerCount header rows, then the wrapped adapter's items, then
 * footerCount footer rows. getItemViewType sorts a position into one of the three bands, and
 * onCreateViewHolder routes by the returned type. onBindViewHolder recomputes the band from the
 * position and shifts the position into that band's own numbering. Every change notice from the
 * wrapped adapter becomes a full refresh, so its positions never need shifting by the header
 * count.
 */
package me.brirevio.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds a number of header rows before its items and footer rows after
 * them; the subclass makes and binds those rows, the wrapped adapter its own items. A change that
 * the wrapped adapter reports redraws the whole list.
 */
public abstract class RecyclerViewAdapter extends BaseAdapter {

    /**
     * Both sentinel types sit at the very bottom of the int range and differ from each other. The
     * wrapped adapter must not return either value from its own getItemViewType, or its rows would
     * be created as headers or footers.
     */
    private static final int HEADER_TYPE = Integer.MIN_VALUE + ItemViewType.HEADER.ordinal();
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + ItemViewType.FOOTER.ordinal();

    private final RecyclerView.Adapter adapter;
    private final int headerCount;
    private final int footerCount;

    public RecyclerViewAdapter(RecyclerView.Adapter adapter, int headerCount, int footerCount) {
        this.adapter = adapter;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {
        return headerCount + adapter.getItemCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return HEADER_TYPE;
        }
        int itemCount = adapter.getItemCount();
        // Example with 2 headers, 3 items and 1 footer: positions 0-1 are headers, positions 2-4
        // are the wrapped adapter's positions 0-2, and position 5 is the footer.
        return position - headerCount < itemCount ? adapter.getItemViewType(position - headerCount) : FOOTER_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER_TYPE) {
            return onCreateHeaderViewHolder(inflater, parent, viewType);
        }
        if (viewType == FOOTER_TYPE) {
            return onCreateFooterViewHolder(inflater, parent, viewType);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == HEADER_TYPE) {
            // Headers come first, so the list position already is the header index.
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == FOOTER_TYPE) {
            // The footer index counts from the first footer: in the example above, position 5
            // becomes 5 - 2 - 3 = 0.
            onBindFooterViewHolder(holder, position - headerCount - adapter.getItemCount());
        } else {
            adapter.onBindViewHolder(holder, position - headerCount);
        }
    }
}
