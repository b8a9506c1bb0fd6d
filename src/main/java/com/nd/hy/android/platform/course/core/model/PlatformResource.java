package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * A resource of a course's catalogue. The uuid tells it apart within the catalogue (and names its
 * download); the resource id is the one the resource's own service knows.
 */
public class PlatformResource implements Serializable {
    private String resourceId;
    /**
     * The uuid is part of the download description. Two resources with the same uuid and type
     * share one task.
     */
    private String uuid;
    private String title;
    private ResourceType type;
    private int originalType;
    /**
     * -1 means open from the start. The player seeks only for values above 0, so 0 also starts at
     * the beginning.
     */
    private long location = -1;
    /**
     * Never null unless set so, and DownloadHelper and the player read it without a check.
     */
    private ExtendData exData = new ExtendData();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    /** The type code that the course server gave. */
    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    /** Where to open the resource (seconds or page), -1 for its start. */
    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
