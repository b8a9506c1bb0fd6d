package com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with row clicks reported to an item listener.
 * Subclasses create their rows in {@link #OnCreateViewHolder}.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    protected final List<T> mObjects = new ArrayList<>();
    protected final Context mContext;
    private OnItemClickListener mItemClickListener;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        if (objects != null) {
            // The items are copied, so later changes to the given list do not show.
            mObjects.addAll(objects);
        }
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses implement the capitalised method instead of the framework one.
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.setData(mObjects.get(position));
        // The listener is attached when a row is bound. Rows bound before setOnItemClickListener
        // get it only when rebound.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows may have moved since
                    // binding. NO_POSITION appears while a row is being removed.
                    int p = holder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION) {
                        mItemClickListener.onItemClick(p);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        // Null items are ignored.
        if (object != null) {
            mObjects.add(object);
            notifyItemInserted(mObjects.size() - 1);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        // Null or empty does nothing. Otherwise, with 3 items, adding 2 inserts rows 3 and 4.
        if (collection != null && !collection.isEmpty()) {
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    @SafeVarargs
    public final void addAll(T... items) {
        if (items != null) {
            Collections.addAll(mObjects, items);
            // This form refreshes the whole list, even for zero items.
            notifyDataSetChanged();
        }
    }

    public void remove(T object) {
        // Only the first item equal by equals() is removed.
        int index = mObjects.indexOf(object);
        if (index >= 0) {
            mObjects.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
