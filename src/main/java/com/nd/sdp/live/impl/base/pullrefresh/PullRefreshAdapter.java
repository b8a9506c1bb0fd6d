package com.nd.sdp.live.impl.base.pullrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list's adapter: the subclass's header rows (type 0), the items (type 1) and, under
 * them, a footer (type TYPE_FOOTER) saying whether more are loading or none are left.
 */
public abstract class PullRefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = -999;

    protected final Context context;
    /**
     * This is the adapter's own list. The given list is copied in, so later changes to it are not
     * seen.
     */
    protected final List<T> data = new ArrayList<>();
    private boolean hasMoreData = true;

    public PullRefreshAdapter(Context context, List<T> data) {
        this.context = context;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setData(List<T> items) {
        data.clear();
        // A new first page may be followed by more, so the "no more" footer is cleared.
        hasMoreData = true;
        addData(items);
    }

    public void addData(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
        // The adapter is notified even when items is null, so a null page still redraws the
        // footer.
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return data.size();
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    protected int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The footer exists only when there is data. With a banner header and 4 items the count is
        // 1 + 4 + 1 = 6; with no items it is just 1, the header.
        return getHeaderCount() + data.size() + (data.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // With one header, position 0 is the header, positions 1 to 4 are items and position 5 is
        // the footer.
        return position - getHeaderCount() < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_item_list_footer, parent, false)) {
            };
        }
        return onCreateRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(hasMoreData ? R.string.live_list_loading_more : R.string.live_list_no_more);
        } else if (type == TYPE_ITEM) {
            // Item rows are offset by the headers, so position 1 binds data.get(0) when there is
            // one header.
            onBindItem(holder, data.get(position - getHeaderCount()));
        } else {
            onBindHeader(holder);
        }
    }

    /** A header row (when getHeaderCount is above 0) or an item row. */
    protected abstract RecyclerView.ViewHolder onCreateRowHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, T item);

    protected void onBindHeader(RecyclerView.ViewHolder holder) {
    }
}
