package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;

/**
 * Single-tap action of a gallery page: closes the gallery.
 */
public class OnTapExitListener {

    public void onTap(Activity galleryActivity) {
        // A null activity is ignored rather than failing.
        if (galleryActivity != null) {
            galleryActivity.finish();
        }
    }
}
