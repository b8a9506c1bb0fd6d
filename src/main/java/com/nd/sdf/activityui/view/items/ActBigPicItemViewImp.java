package com.nd.sdf.activityui.view.items;

import android.content.Context;

/** Rows with a big picture. */
public class ActBigPicItemViewImp implements ICreateActivityItemView {
    @Override
    public ActBaseActivityItemView createItemView(Context context) {
        // A new row view on every call; nothing is reused here.
        return new ActBigPicListItem(context);
    }
}
