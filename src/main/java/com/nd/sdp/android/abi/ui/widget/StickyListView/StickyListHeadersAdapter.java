package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter that also supplies header views; consecutive items sharing a header id are grouped under
 * one sticky header.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data at the specified position in the data set. You can
     * either create a View manually or inflate it from an XML layout file. When the View is inflated,
     * the parent View (GridView, ListView...) will apply layout parameters defined in the view's XML
     * file. You can also create an entirely new View and return it.
     *
     * @param position The position of the item within the adapter's data set of the item whose header
     *                 View we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is
     *                 non-null and of an appropriate type before using. If it is not possible to
     *                 convert this view to display the correct data, this method can create a new
     *                 view.
     * @param parent The parent that this view will eventually be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Gets the row Id for the header at the specified position.
     *
     * @param position The position of the item within the adapter's data set.
     * @return The id of the header for that position.
     */
    long getHeaderId(int position);

}
