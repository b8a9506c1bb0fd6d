package com.nd.sdf.activityui.view.items;

import android.content.Context;

/** Makes the row view of an activity list (small or big picture style). */
public interface ICreateActivityItemView {
    /**
     * Lets the list adapter pick the row style without knowing the class.
     */
    ActBaseActivityItemView createItemView(Context context);
}
