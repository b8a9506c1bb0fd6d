package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes one template's row: its view, and a holder around it that binds the template's model.
 */
public interface ITempViewBuilder {

    View build(LayoutInflater inflater, ViewGroup parent);

    /**
     * The RecyclerView counterpart of build: returns the row wrapped in a holder.
     */
    RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent);
}
