package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;

/** An image page that shows the original picture when there is one, else the middle-sized one. */
public class OriginalImage extends GalleryImage {

    protected OriginalImage(Uri previewUri, Uri uri) {
        super(previewUri, uri);
    }

    public static OriginalImage newOriginal(Uri previewUri, Uri middleUri, Uri originalUri) {
        // The original wins when given; otherwise the middle-sized address, which may be null.
        return new OriginalImage(previewUri, originalUri != null ? originalUri : middleUri);
    }
}
