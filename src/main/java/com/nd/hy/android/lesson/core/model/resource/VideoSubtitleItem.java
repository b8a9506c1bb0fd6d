package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * A subtitle file of a video (Jackson reads it back from a download's extra data).
 */
public class VideoSubtitleItem implements Serializable {
    private boolean isDefault;
    private String title;
    private String url;

    public VideoSubtitleItem() {
    }

    public VideoSubtitleItem(boolean isDefault, String title, String url) {
        this.isDefault = isDefault;
        this.title = title;
        this.url = url;
    }

    /**
     * Jackson maps isDefault()/setDefault() to the property "default", so renaming them changes
     * the key it reads back.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
