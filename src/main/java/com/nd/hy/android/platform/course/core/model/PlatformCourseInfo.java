package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * The course as the study page shows it; what only the course's own pages read travels in the
 * extend data.
 */
public class PlatformCourseInfo implements Serializable {
    private String courseId;
    private String title;
    private String imageUrl;
    private boolean singleResource;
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

    /** True when the course is one resource only (no catalogue tab; the resource opens at once). */
    public boolean isSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
