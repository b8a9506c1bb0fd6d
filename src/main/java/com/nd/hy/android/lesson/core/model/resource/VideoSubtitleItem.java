package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * A subtitle file of a video.
 */
public class VideoSubtitleItem implements Serializable {
    private final boolean isDefault;
    private final String title;
    private final String url;

    public VideoSubtitleItem(boolean isDefault, String title, String url) {
        this.isDefault = isDefault;
        this.title = title;
        this.url = url;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
