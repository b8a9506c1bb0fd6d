package com.nd.sdf.activityui.filter;

import android.view.View;

/** Told by the list's filter bar which sort strategy was picked, or that the filter entry was tapped. */
public interface OnFilterBarSelectedListener {
    /** @param strategy 1 all, 2 time, 3 hot */
    void onFilterBarSelected(int strategy);

    /**
     * Called with the view the filter entry was tapped on.
     */
    void onFilterBarAction(View view);
}
