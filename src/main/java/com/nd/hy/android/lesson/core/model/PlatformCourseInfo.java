package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * The course shown on the study page, with extra values in exData.
 */
public class PlatformCourseInfo implements Serializable {
    private String courseId;
    private String title;
    private String imageUrl;
    private boolean passStatus;
    /**
     * Exposed as getIsAccessed and setIsAccessed, unlike isPassStatus; renaming either accessor
     * changes the bean property name.
     */
    private boolean isAccessed;
    private int statusCode;
    private String contextId;
    /**
     * Starts empty rather than null, though setExData can still store null.
     */
    private ExtendData exData = new ExtendData();

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isPassStatus() {
        return passStatus;
    }

    public void setPassStatus(boolean passStatus) {
        this.passStatus = passStatus;
    }

    public boolean getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(boolean isAccessed) {
        this.isAccessed = isAccessed;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
