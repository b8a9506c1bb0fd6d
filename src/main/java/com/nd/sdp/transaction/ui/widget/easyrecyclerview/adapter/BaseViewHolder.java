package com.nd.sdp.transaction.ui.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a {@link RecyclerArrayAdapter}: inflates its layout into the parent and binds one
 * item through {@link #setData}.
 */
public abstract class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent only
        // supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /**
     * Does nothing by default. Subclasses override it to fill the row.
     */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        // Unchecked cast, so a wrong T fails with ClassCastException at the caller.
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
