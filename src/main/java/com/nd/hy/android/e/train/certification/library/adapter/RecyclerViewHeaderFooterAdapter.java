package com.nd.hy.android.e.train.certification.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows an intermediary's rows with footer views (a load-more row)
 * after them.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.LayoutManager mLayoutManager;
    private final IntermediaryI mIntermediary;
    private final List<View> mFooters = new ArrayList<>();

    /** Makes and fills the rows between the header and the footers. */
    public interface IntermediaryI<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        int getItemViewType(int position);

        VH onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(VH holder, int position);
    }

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IntermediaryI intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
    }

    public void addFooter(View footer) {
        mFooters.add(footer);
        notifyDataSetChanged();
    }

    public int getIntermediaryCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mIntermediary.getItemCount();
        return position < count ? mIntermediary.getItemViewType(position) : TYPE_FOOTER_BASE + position - count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            View footer = mFooters.get(viewType - TYPE_FOOTER_BASE);
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            footer.setLayoutParams(mLayoutManager.generateDefaultLayoutParams());
            footer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return mIntermediary.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mIntermediary.getItemCount()) {
            mIntermediary.onBindViewHolder(holder, position);
        }
    }
}
