package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A request to show a resource of a course at a position (seconds for video, page for documents).
 */
public class OpenResourceInfo implements Serializable {
    /**
     * All fields are final and set only in the constructor, so a request cannot change once made.
     */
    private final String courseId;
    private final String resourceId;
    private final long location;

    public OpenResourceInfo(String courseId, String resourceId, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.location = location;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getLocation() {
        return location;
    }
}
