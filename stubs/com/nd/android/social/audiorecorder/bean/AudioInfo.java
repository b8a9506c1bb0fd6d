package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

/**
 * Stand-in for the social audio recorder's AudioInfo, which is outside code: a recorded audio
 * clip (file uri, duration in milliseconds, size in bytes).
 */
public class AudioInfo implements Serializable {

    private String uri;
    private int duration;
    private long size;

    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
