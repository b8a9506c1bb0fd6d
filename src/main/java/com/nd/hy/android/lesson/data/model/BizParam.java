package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The place in a course a note is written at: the course, the resource and its kind, and the
 * position in it (seconds of a video, page of a document).
 */
public class BizParam implements Serializable {
    private String courseId;
    private String resourceId;
    private int resourceType;
    /**
     * Seconds into a video or a page of a document, read according to resourceType.
     */
    private long location;

    public BizParam(String courseId, String resourceId, int resourceType, long location) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.location = location;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getLocation() {
        return location;
    }
}
