package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;

/**
 * A resource of a course to open at a position.
 */
public class PlatformResourceWithLocation implements Serializable {
    private String courseId;
    private PlatformResource platformResource;
    /**
     * Defaults to 0 when unset. CourseStudyExpander fills it from the request, not from the
     * resource's own location.
     */
    private long location;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public PlatformResource getPlatformResource() {
        return platformResource;
    }

    public void setPlatformResource(PlatformResource platformResource) {
        this.platformResource = platformResource;
    }

    public long getLocation() {
        return location;
    }

    public void setLocation(long location) {
        this.location = location;
    }
}
