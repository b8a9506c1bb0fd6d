package com.nd.android.sdp.common.photoviewpager.view;

/**
 * Stand-in for the photo viewer's ImageSource (outside code): an image file's path, and whether
 * tiling is off for it.
 */
public final class ImageSource {
    private final String path;
    private boolean tile = true;

    private ImageSource(String path) {
        this.path = path;
    }

    public static ImageSource uri(String path) {
        return new ImageSource(path);
    }

    public ImageSource tilingDisabled() {
        tile = false;
        return this;
    }

    public String getPath() {
        return path;
    }

    public boolean getTile() {
        return tile;
    }
}
