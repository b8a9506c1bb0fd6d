package com.nd.sdp.im.editwidget.tilePlatter.platter.horzScroll;

import android.content.Context;
import android.view.View;

/** Makes the views of a recycler platter: one view type per kind of item. */
public interface IRecyclerViewFactory<T> {

    int getViewTypeCount();

    /** A new view of the type, or null for a type it doesn't know. */
    View getViewByType(int type, Context context);

    int getViewType(T item);
}
