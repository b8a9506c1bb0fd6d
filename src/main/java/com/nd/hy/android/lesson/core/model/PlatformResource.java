package com.nd.hy.android.lesson.core.model;

import com.nd.hy.android.lesson.data.model.ResourceType;

import java.io.Serializable;

/**
 * The resource that the study page works with, and the R of PlatformCatalog for lessons. Plugins
 * are told of it on open, close and download.
 */
public class PlatformResource implements Serializable {
    private String resourceId;
    private String uuid;
    private String lessonId;
    private String title;
    private String subTitle;
    /**
     * A ResourceType value; originalType is a separate int kept alongside it.
     */
    private ResourceType type;
    private int originalType;
    private ResourceStatus status;
    /**
     * fileSize is a long and duration an int. PlatformResourceVo keeps duration as a long, so
     * copying across needs a cast.
     */
    private long fileSize;
    private int duration;
    /**
     * A catalogue node id; parentTitle is stored separately and is not derived from it.
     */
    private String catalogId;
    private String parentTitle;
    /**
     * The position to open at; AbsCsPlugin.openPlatformResource does not pass it and sends -1L
     * instead.
     */
    private long location;
    private boolean fromKnowledge;
    /**
     * Starts empty; put(key, value, false) keeps any value already set.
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

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public int getOriginalType() {
        return originalType;
    }

    public void setOriginalType(int originalType) {
        this.originalType = originalType;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }

    public boolean isFromKnowledge() {
        return fromKnowledge;
    }

    public void setFromKnowledge(boolean fromKnowledge) {
        this.fromKnowledge = fromKnowledge;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
