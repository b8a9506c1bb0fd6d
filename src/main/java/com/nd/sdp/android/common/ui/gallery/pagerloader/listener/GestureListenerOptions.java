package com.nd.sdp.android.common.ui.gallery.pagerloader.listener;

import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.OnTapExitListener;

/**
 * Which gesture on which kind of page does what; so far only single tap.
 */
public class GestureListenerOptions<T> {
    private final Class<T> pageType;
    private final OnTapExitListener singleTap;

    private GestureListenerOptions(Class<T> pageType, OnTapExitListener singleTap) {
        this.pageType = pageType;
        this.singleTap = singleTap;
    }

    /**
     * listener may be null; GalleryActivity then checks the next options, or closes the gallery.
     */
    public static <T> GestureListenerOptions<T> singleTap(Class<T> pageType, OnTapExitListener listener) {
        return new GestureListenerOptions<>(pageType, listener);
    }

    public OnTapExitListener getSingleTap() {
        return singleTap;
    }
}
