package com.nd.sdf.activityui.search;

import android.content.Context;

/** A click on a search hit. */
public interface ISearchItemClickListener {
    /**
     * The context is passed in, so a listener needs to hold none.
     */
    void onItemClick(Context context, String activityId);
}
