package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * One file entry of a video; quality and audioIndex are stored as given, and urls is kept as
 * passed, not copied, and may be null.
 */
public class VideoFileItem implements Serializable {
    private String type;
    private int quality;
    private int audioIndex;
    private String audioLanguage;
    private List<VideoUrlItem> urls;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getAudioIndex() {
        return audioIndex;
    }

    public void setAudioIndex(int audioIndex) {
        this.audioIndex = audioIndex;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public List<VideoUrlItem> getUrls() {
        return urls;
    }

    public void setUrls(List<VideoUrlItem> urls) {
        this.urls = urls;
    }
}
