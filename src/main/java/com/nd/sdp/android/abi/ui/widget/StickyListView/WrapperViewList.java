package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside a {@link StickyListHeadersListView}; its rows are {@link WrapperView}s.
 */
public class WrapperViewList extends ListView {

    /**
     * A plain ListView; item callbacks report it as the parent view.
     */
    public WrapperViewList(Context context) {
        super(context);
    }
}
