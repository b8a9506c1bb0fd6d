package com.nd.sdp.transaction.ui.widget.stickylistview;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a {@link StickyListHeadersListView}; its rows are {@link WrapperView}s.
 */
public class WrapperViewList extends ListView {

    public WrapperViewList(Context context) {
        super(context);
    }
}
