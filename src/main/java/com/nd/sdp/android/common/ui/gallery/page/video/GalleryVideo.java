package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/** A video page of the gallery: the video it plays. */
public class GalleryVideo implements GalleryData {
    /**
     * Stored as a String so the page can be serialised into the gallery Intent.
     */
    private final String videoUri;

    protected GalleryVideo(Uri previewUri, Uri videoUri) {
        this.videoUri = videoUri == null ? null : videoUri.toString();
    }

    @Override
    public Uri getUri() {
        return videoUri == null ? null : Uri.parse(videoUri);
    }
}
