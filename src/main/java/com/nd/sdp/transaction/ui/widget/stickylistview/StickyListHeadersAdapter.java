package com.nd.sdp.transaction.ui.widget.stickylistview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Your adapter should implement this interface. It's a ListAdapter with methods
 * for getting the header id and header View for a given position.
 *
 */
public interface StickyListHeadersAdapter
        extends com.nd.sdp.android.abi.ui.widget.StickyListView.StickyListHeadersAdapter {

    /**
     * Get a View that displays the header data at the specified position in the
     * set. You can create a new View or re-use an existing one, which is
     * provided in the convertView parameter.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a header id that associated with the specified position in the list.
     */
    long getHeaderId(int position);
}
