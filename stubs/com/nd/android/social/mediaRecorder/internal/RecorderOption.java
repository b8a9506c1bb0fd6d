package com.nd.android.social.mediaRecorder.internal;

import java.io.Serializable;

/**
 * Stand-in for the social media recorder's RecorderOption, which is outside code: the settings
 * for one video recording (size, duration limits in seconds, output paths).
 */
public class RecorderOption implements Serializable {

    private final int width;
    private final int height;
    private int maxVideoDuration;
    private int minVideoDuration;
    private boolean isExactly = true;
    private String videoOutputPath;
    private String videoThumbPath;

    public RecorderOption(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public int getMinVideoDuration() {
        return minVideoDuration;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public boolean isExactly() {
        return isExactly;
    }

    public void setIsExactly(boolean exactly) {
        this.isExactly = exactly;
    }

    public String getVideoOutputPath() {
        return videoOutputPath;
    }

    public void setVideoOutputPath(String path) {
        this.videoOutputPath = path;
    }

    public String getVideoThumbPath() {
        return videoThumbPath;
    }

    public void setVideoThumbPath(String path) {
        this.videoThumbPath = path;
    }
}
