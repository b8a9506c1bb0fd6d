package com.nd.sdp.module.bridge.model;

/**
 * The area of the page that H5 asks to capture (pixels of the page) and the picture quality (0-100).
 */
public class JsScreenShotInfo {
    /**
     * All values are in page pixels. The helper is also given the page and output sizes.
     */
    private int screenshotX;
    private int screenshotY;
    private int screenshotWidth;
    private int screenshotHeight;
    private int quality;

    public void setScreenshotX(int screenshotX) {
        this.screenshotX = screenshotX;
    }

    public void setScreenshotY(int screenshotY) {
        this.screenshotY = screenshotY;
    }

    public void setScreenshotWidth(int screenshotWidth) {
        this.screenshotWidth = screenshotWidth;
    }

    public void setScreenshotHeight(int screenshotHeight) {
        this.screenshotHeight = screenshotHeight;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
