package com.nd.sdp.android.common.ui.gallery.pagerloader.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One page of the gallery: the address of what the page shows.
 */
public interface GalleryData extends Serializable {
    /** What the page shows. */
    Uri getUri();
}
