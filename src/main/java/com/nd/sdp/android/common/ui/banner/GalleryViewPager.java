package com.nd.sdp.android.common.ui.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner's pager. Its adapter gives each page a width rate, so with a rate below 1 the
 * neighbouring pages show at the sides, as in a gallery.
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    /**
     * Both constructors only pass through; this one is the one layout inflation calls.
     */
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
