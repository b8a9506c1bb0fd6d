package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A RecyclerView adapter made of sections, each kept under a tag. View types are numbered per
 * section: 3 per section (header, footer, item).
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Example: the third section added gets base 6, so header 6, footer 7 and item 8.
     */
    private static final int TYPES_PER_SECTION = 3;

    private final LinkedHashMap<String, Section> mSections = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> mSectionTypeBase = new LinkedHashMap<>();
    /**
     * Only grows, so each addSection call gets a range no other section uses.
     */
    private int mNextTypeBase = 0;

    public String addSection(Section section) {
        // A random tag gives callers without a tag of their own a unique key.
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    /**
     * A tag put again replaces its section, keeps its place in the order and gets a new type base;
     * the old range is then unmapped.
     */
    public void addSection(String tag, Section section) {
        mSections.put(tag, section);
        mSectionTypeBase.put(tag, mNextTypeBase);
        mNextTypeBase += TYPES_PER_SECTION;
    }

    public Section getSection(String tag) {
        return mSections.get(tag);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Hidden sections add no rows.
        for (Section s : mSections.values()) {
            if (s.isVisible()) {
                count += s.getSectionItemsTotal();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int current = 0;
        for (Map.Entry<String, Section> e : mSections.entrySet()) {
            Section s = e.getValue();
            if (!s.isVisible()) {
                continue;
            }
            int total = s.getSectionItemsTotal();
            // Example: visible sections of 3 and 5 rows; position 4 is in the second, with rel 1.
            if (position < current + total) {
                int base = mSectionTypeBase.get(e.getKey());
                int rel = position - current;
                if (s.hasHeader() && rel == 0) {
                    return base + TYPE_HEADER;
                }
                // Header is checked first, so a section with only a footer and no items has its
                // one row as footer.
                if (s.hasFooter() && rel == total - 1) {
                    return base + TYPE_FOOTER;
                }
                return base + TYPE_ITEM;
            }
            current += total;
        }
        // Reached only for a position at or past getItemCount().
        throw new IndexOutOfBoundsException("invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scans every section, hidden ones too, to find whose type range holds viewType.
        for (Map.Entry<String, Integer> e : mSectionTypeBase.entrySet()) {
            int base = e.getValue();
            if (viewType >= base && viewType < base + TYPES_PER_SECTION) {
                Section s = mSections.get(e.getKey());
                int kind = viewType - base;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (kind == TYPE_HEADER) {
                    View v = inflater.inflate(s.getHeaderResourceId(), parent, false);
                    return s.getHeaderViewHolder(v);
                } else if (kind == TYPE_FOOTER) {
                    View v = inflater.inflate(s.getFooterResourceId(), parent, false);
                    return s.getFooterViewHolder(v);
                } else {
                    View v = inflater.inflate(s.getItemResourceId(), parent, false);
                    return s.getItemViewHolder(v);
                }
            }
        }
        throw new IllegalArgumentException("unknown view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int current = 0;
        for (Section s : mSections.values()) {
            if (!s.isVisible()) {
                continue;
            }
            int total = s.getSectionItemsTotal();
            if (position < current + total) {
                int rel = position - current;
                if (s.hasHeader() && rel == 0) {
                    s.onBindHeaderViewHolder(holder);
                } else if (s.hasFooter() && rel == total - 1) {
                    s.onBindFooterViewHolder(holder);
                } else {
                    // Content index leaves out the header: with a header, rel 1 is item 0.
                    s.onBindItemViewHolder(holder, rel - (s.hasHeader() ? 1 : 0));
                }
                // A position past the last row binds nothing and throws nothing.
                return;
            }
            current += total;
        }
    }

    /** Adapter position of the section's first content item. */
    public int getPositionInAdapter(String tag, int position) {
        int current = 0;
        for (Map.Entry<String, Section> e : mSections.entrySet()) {
            Section s = e.getValue();
            if (!s.isVisible()) {
                continue;
            }
            if (e.getKey().equals(tag)) {
                return current + (s.hasHeader() ? 1 : 0) + position;
            }
            current += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("unknown section " + tag);
    }

    public void notifyItemRangeInsertedInSection(String tag, int positionStart, int itemCount) {
        // Only sections before this one count, so the start holds whether the section's item count
        // is changed before or after this call.
        notifyItemRangeInserted(getPositionInAdapter(tag, positionStart), itemCount);
    }

    public void notifyItemRangeRemovedFromSection(String tag, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getPositionInAdapter(tag, positionStart), itemCount);
    }
}
