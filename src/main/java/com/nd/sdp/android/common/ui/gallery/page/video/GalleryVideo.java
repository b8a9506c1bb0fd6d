package com.nd.sdp.android.common.ui.gallery.page.video;

import android.net.Uri;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/** A video page of the gallery: a preview picture and the video it plays. */
public class GalleryVideo implements GalleryData {
    private final String previewUri;
    private final String videoUri;

    protected GalleryVideo(Uri previewUri, Uri videoUri) {
        this.previewUri = previewUri == null ? null : previewUri.toString();
        this.videoUri = videoUri == null ? null : videoUri.toString();
    }

    @Override
    public Uri getPreviewUri() {
        return previewUri == null ? null : Uri.parse(previewUri);
    }

    @Override
    public Uri getUri() {
        return videoUri == null ? null : Uri.parse(videoUri);
    }
}
