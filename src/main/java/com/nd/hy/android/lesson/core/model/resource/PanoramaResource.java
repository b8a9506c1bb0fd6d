package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * Plain holder; mediaType is kept as given with no range check, and url may be null until set.
 */
public class PanoramaResource implements Serializable {
    private String resourceId;
    private String title;
    private int mediaType;
    private String url;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
