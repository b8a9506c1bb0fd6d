/*
 * Generic RecyclerView adapter base that holds a list of items and tags each bound row with its
 * position. A shared click handler reads that tag, looks up the item and passes both to a
 * registered listener. Subclasses must call super.onBindViewHolder for the tag to exist.
 */
package com.nd.sdp.transaction.ui.activity.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    private List<T> mData;
    private OnItemClickListener mListener;

    public BaseListAdapter(@NonNull List<T> data) {
        // A null list becomes an immutable empty list, so the item count is 0 and getItem throws
        // for any index.
        this.mData = data == null ? Collections.<T>emptyList() : data;
    }

    public void refresh(@NonNull List<T> data) {
        // Replaces the reference without copying it and redraws every row.
        mData = data == null ? Collections.<T>emptyList() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Unboxing throws if the clicked view was never bound and so carries no tag.
            int pos = (int) v.getTag();
            mListener.itemClick(pos, getItem(pos));
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public T getItem(int pos) {
        return mData.get(pos);
    }

    public interface OnItemClickListener<V> {
        void itemClick(int position, V item);
    }
}
