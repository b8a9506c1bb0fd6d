package com.nd.android.social.mediaRecorder.bean;

import java.io.File;
import java.io.Serializable;

/**
 * Stand-in for the social media recorder's VideoInfo, which is outside code: a recorded video
 * (file, thumbnail image, duration in seconds, size in bytes). It is passed back to the caller as
 * the "video_info" extra.
 */
public class VideoInfo implements Serializable {

    private String videoFilePath;
    private String videoThumbImgPath;
    private int videoDuration;
    private long videoSize = -1;

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public void setVideoFilePath(String path) {
        this.videoFilePath = path;
    }

    public String getVideoThumbImgPath() {
        return videoThumbImgPath;
    }

    public void setVideoThumbImgPath(String path) {
        this.videoThumbImgPath = path;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int seconds) {
        this.videoDuration = seconds;
    }

    /** Size in bytes; read from the file when not set. */
    public long getVideoSize() {
        if (videoSize < 0 && videoFilePath != null) {
            return new File(videoFilePath).length();
        }
        return videoSize;
    }

    public void setVideoSize(long size) {
        this.videoSize = size;
    }
}
