package com.nd.sdp.android.common.ui.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.banner.GalleryViewPager;

/**
 * Banner pages made by the caller's item creator.
 */
public class ExtendNdBannerAdapter extends NdBannerAdapter {

    private final NdBannerItemCreator mCreator;

    public ExtendNdBannerAdapter(GalleryViewPager viewPager, ItemClickListener l, NdBannerItemCreator creator,
                                 boolean loopAble, float itemWidthRate) {
        super(viewPager, l, loopAble, itemWidthRate);
        mCreator = creator;
    }

    @Override
    public int getRealCount() {
        // With no creator the banner has no pages.
        return mCreator == null ? 0 : mCreator.getCount();
    }

    @Override
    public View getView(ViewGroup container, int realPosition) {
        // realPosition is already mapped into 0 to getRealCount() - 1, so the creator sees item
        // indexes, never pager positions.
        return mCreator.getItem(container, realPosition);
    }
}
