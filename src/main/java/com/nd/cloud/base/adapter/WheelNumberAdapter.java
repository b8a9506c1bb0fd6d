package com.nd.cloud.base.adapter;

import android.content.Context;

/** The numbers start, start + 1, ... (count of them) that a wheel shows. */
public class WheelNumberAdapter {
    private final int mStart;
    private final int mCount;

    public WheelNumberAdapter(Context context, int start, int count) {
        mStart = start;
        mCount = count;
    }

    public int getItemsCount() {
        return mCount;
    }

    public String getItemText(int index) {
        // Index 0 is start: start 10 gives "15" at index 5. The index is not checked against
        // count.
        return String.valueOf(mStart + index);
    }
}
