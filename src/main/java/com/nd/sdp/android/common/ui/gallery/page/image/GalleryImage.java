package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * An image page of the gallery.
 */
public class GalleryImage implements GalleryData {
    /**
     * Kept as a String so the page stays Serializable for the Intent; previewUri is not kept.
     */
    private final String uri;

    protected GalleryImage(Uri previewUri, Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    public static GalleryImage newImage(Uri previewUri, Uri uri) {
        return new GalleryImage(previewUri, uri);
    }

    @Override
    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }
}
