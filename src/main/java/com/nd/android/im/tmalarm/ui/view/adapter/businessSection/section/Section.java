package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One section of a SectionedRecyclerViewAdapter: an optional header, items, an optional footer. */
public abstract class Section {
    /**
     * Header and footer each count as one row unless turned off.
     */
    private boolean mHasHeader = true;
    private boolean mHasFooter = true;
    /**
     * A hidden section takes no rows in SectionedRecyclerViewAdapter.
     */
    private boolean mVisible = true;
    protected final int headerResourceId;
    protected final int footerResourceId;
    protected final int itemResourceId;

    public Section(int headerResourceId, int footerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.footerResourceId = footerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public boolean hasHeader() {
        return mHasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        mHasHeader = hasHeader;
    }

    public boolean hasFooter() {
        return mHasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        mHasFooter = hasFooter;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public int getHeaderResourceId() {
        return headerResourceId;
    }

    public int getFooterResourceId() {
        return footerResourceId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    /** Rows this section takes: header, items and footer. */
    public final int getSectionItemsTotal() {
        // Example: 4 items with header and footer give 6 rows; with neither, 4.
        return getContentItemsTotal() + (mHasHeader ? 1 : 0) + (mHasFooter ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The default holder only holds the view; override to bind header content.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new SimpleHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SimpleHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * Holder with no fields, for headers and footers that bind nothing.
     */
    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
