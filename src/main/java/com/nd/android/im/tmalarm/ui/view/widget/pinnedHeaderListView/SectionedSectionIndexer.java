package com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView;

import android.widget.SectionIndexer;

/** A SectionIndexer over a fixed array of sections. */
public class SectionedSectionIndexer implements SectionIndexer {
    private final SimpleSection[] mSections;
    private final int[] mStarts;
    private final int mCount;

    /**
     * mStarts holds each section's first position. For example, item counts 3, 0 and 2 give starts
     * 0, 3 and 3, and mCount 5. Counts are read only here.
     */
    public SectionedSectionIndexer(SimpleSection[] sections) {
        mSections = sections == null ? new SimpleSection[0] : sections;
        mStarts = new int[mSections.length];
        int pos = 0;
        for (int i = 0; i < mSections.length; i++) {
            mStarts[i] = pos;
            pos += mSections[i].getItemsCount();
        }
        mCount = pos;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSections.length == 0) {
            return 0;
        }
        if (sectionIndex < 0) {
            return 0;
        }
        if (sectionIndex >= mSections.length) {
            // Past the last section, the position is the total item count.
            return mCount;
        }
        return mStarts[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // The scan from the end picks the last section whose start is at or below the position.
        // With starts 0, 3 and 3, position 3 gives section 2. A negative position gives 0.
        for (int i = mSections.length - 1; i >= 0; i--) {
            if (position >= mStarts[i]) {
                return i;
            }
        }
        return 0;
    }

    public int getItemsCount() {
        return mCount;
    }
}
