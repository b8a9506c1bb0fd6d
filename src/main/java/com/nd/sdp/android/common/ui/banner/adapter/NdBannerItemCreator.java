package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes a banner's pages: how many there are and the view of each.
 */
public interface NdBannerItemCreator {

    int getCount();

    /**
     * index runs from 0 to getCount() - 1; called for every page built.
     */
    View getItem(ViewGroup container, int index);
}
