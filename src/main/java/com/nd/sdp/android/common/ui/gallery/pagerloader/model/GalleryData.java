package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One page of the gallery: a preview address and the address of what the page shows.
 */
public interface GalleryData extends Serializable {
    /** Small image shown while the page loads (may be null). */
    Uri getPreviewUri();

    /** What the page shows. */
    Uri getUri();
}
