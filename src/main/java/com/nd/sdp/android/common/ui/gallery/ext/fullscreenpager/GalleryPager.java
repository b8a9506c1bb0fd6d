package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;

/** An open full-screen gallery, as its opener holds it to close it. */
public class GalleryPager {
    private final Activity mActivity;

    public GalleryPager(Activity activity) {
        mActivity = activity;
    }

    /** Closes the gallery (nothing when it is already closing). */
    public void exit() {
        // A second exit, or one after the user already closed the gallery, does nothing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
