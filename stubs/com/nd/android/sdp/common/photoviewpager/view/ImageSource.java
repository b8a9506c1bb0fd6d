package com.nd.android.sdp.common.photoviewpager.view;

/**
 * Stand-in for the photo viewer's ImageSource (outside code): an image file's path. The stand-in
 * viewer never tiles, so tilingDisabled() changes nothing.
 */
public final class ImageSource {
    private final String path;

    private ImageSource(String path) {
        this.path = path;
    }

    public static ImageSource uri(String path) {
        return new ImageSource(path);
    }

    public ImageSource tilingDisabled() {
        return this;
    }

    public String getPath() {
        return path;
    }
}
