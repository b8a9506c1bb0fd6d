package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

/** A video page whose video is a file on this device. */
public class LocalGalleryVideo extends GalleryVideo {

    protected LocalGalleryVideo(Uri previewUri, Uri videoUri) {
        super(previewUri, videoUri);
    }

    /**
     * Behaves like GalleryVideo; only the type marks the video as local.
     */
    public static LocalGalleryVideo newLocalVideo(Uri previewUri, Uri videoUri) {
        return new LocalGalleryVideo(previewUri, videoUri);
    }
}
