package com.nd.sdp.android.common.ui.banner.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Makes the pages of a banner: one image per URI. */
public abstract class DefaultNdBannerItemCreator implements NdBannerItemCreator {
    /**
     * Address of the image for a page index, from 0 to getCount() - 1.
     */
    public abstract Uri getUri(int index);

    public abstract int getCount();

    /** An ImageView showing the page's URI. */
    @Override
    public View getItem(ViewGroup container, int index) {
        // A new view is made every time the pager builds a page.
        ImageView view = new ImageView(container.getContext());
        view.setImageURI(getUri(index));
        return view;
    }
}
