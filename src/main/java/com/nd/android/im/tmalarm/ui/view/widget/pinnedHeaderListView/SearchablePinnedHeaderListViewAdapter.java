package com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with alphabet sections (a pinned header above the list) that filters its items
 * with doFilter.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements SectionIndexer, AbsListView.OnScrollListener, Filterable {
    private SectionIndexer mSectionIndexer;
    private int mPinnedHeaderTextColor;
    private int mPinnedHeaderBackgroundColor;
    private CharSequence mConstraint;
    private List<T> mFiltered;
    private PinnedHeaderListView mListView;

    public void setSectionIndexer(SectionIndexer indexer) {
        mSectionIndexer = indexer;
        // A new indexer clears the filtered list, so the full original list shows again.
        // mConstraint keeps the last constraint.
        mFiltered = null;
    }

    void setListView(PinnedHeaderListView listView) {
        mListView = listView;
    }

    public void setPinnedHeaderTextColor(int color) {
        mPinnedHeaderTextColor = color;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        mPinnedHeaderBackgroundColor = color;
    }

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public abstract boolean doFilter(T item, CharSequence constraint);

    public abstract List<T> getOriginalList();

    /**
     * mFiltered is null when no filter is applied. In that case the original list is shown.
     */
    private List<T> getShownList() {
        if (mFiltered != null) {
            return mFiltered;
        }
        List<T> list = getOriginalList();
        // A null original list is shown as an empty list, so getCount returns 0.
        return list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return getShownList().size();
    }

    @Override
    public T getItem(int position) {
        return getShownList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever the filter changes.
        return position;
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer == null ? 0 : mSectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? 0 : mSectionIndexer.getSectionForPosition(position);
    }

    /** Shows the section title on the row that starts a section (when not filtering). */
    protected void bindSectionHeader(TextView headerView, View dividerView, int position) {
        if (headerView == null) {
            return;
        }
        // Headers are hidden while filtering. The indexer's positions count the unfiltered
        // sections, not mFiltered.
        if (mSectionIndexer == null || mFiltered != null) {
            headerView.setVisibility(View.GONE);
            return;
        }
        int section = getSectionForPosition(position);
        // A row starts its section only when it is that section's first position.
        if (getPositionForSection(section) == position) {
            headerView.setText(getSectionTitle(section));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            // The divider is hidden on rows that show a header, and shown on all other rows.
            dividerView.setVisibility(headerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Sets the pinned header to the title of the section at position. */
    public void configurePinnedHeader(View header, int position) {
        // The pinned header is hidden with no indexer, while filtering, or when there are no rows.
        if (mSectionIndexer == null || mFiltered != null || getCount() == 0) {
            header.setVisibility(View.GONE);
            return;
        }
        header.setVisibility(View.VISIBLE);
        header.setBackgroundColor(mPinnedHeaderBackgroundColor);
        // The header may be a TextView itself or contain one with id text1. Otherwise only
        // visibility and background are set.
        TextView text = header instanceof TextView ? (TextView) header : null;
        if (text == null) {
            View v = header.findViewById(android.R.id.text1);
            if (v instanceof TextView) {
                text = (TextView) v;
            }
        }
        if (text != null) {
            text.setTextColor(mPinnedHeaderTextColor);
            text.setText(getSectionTitle(getSectionForPosition(position)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Filter runs this on a worker thread, so getOriginalList and doFilter are called
                // off the UI thread.
                List<T> list = new ArrayList<>();
                List<T> original = getOriginalList();
                if (original != null) {
                    for (T item : original) {
                        if (doFilter(item, constraint)) {
                            list.add(item);
                        }
                    }
                }
                results.values = list;
                results.count = list.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mConstraint = constraint;
                // A null or empty constraint drops the computed results and returns to the
                // unfiltered list with section headers.
                mFiltered = constraint == null || constraint.length() == 0 ? null : (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
