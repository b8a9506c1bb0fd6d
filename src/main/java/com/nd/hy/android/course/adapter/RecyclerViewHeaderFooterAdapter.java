package com.nd.hy.android.course.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, then the items of an intermediary (which
 * makes and binds their view holders), then footer views.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header's type is TYPE_HEADER plus its index, and a footer's is TYPE_FOOTER plus its index.
     * The intermediary's types must stay out of both ranges.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    /** Makes and binds the items' view holders (of type VH). */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        VH getViewHolder(ViewGroup parent, int type);

        int getItemViewType(int position);

        void populateViewHolder(VH holder, int position);
    }

    private final RecyclerView.LayoutManager mLayoutManager;
    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        // A view that is already in the list is ignored rather than added twice.
        if (!mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryCount() {
        return mIntermediary.getItemCount();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + getIntermediaryCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // Each header has a type of its own, so each header view gets its own holder and is
            // never shared.
            return TYPE_HEADER + position;
        }
        int itemPosition = position - mHeaders.size();
        if (itemPosition < getIntermediaryCount()) {
            return mIntermediary.getItemViewType(itemPosition);
        }
        // With 1 header and 3 items, position 4 gives itemPosition 3 and type TYPE_FOOTER + 0.
        return TYPE_FOOTER + itemPosition - getIntermediaryCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = position - mHeaders.size();
        // Headers and footers are fixed views and are never bound.
        if (itemPosition >= 0 && itemPosition < getIntermediaryCount()) {
            mIntermediary.populateViewHolder(holder, itemPosition);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // A view made without layout params gets full width and wrap height, so RecyclerView
            // can lay it out.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
