package com.nd.hy.android.platform.course.core.model;

/**
 * A request to show a resource of a course at a position (seconds for video, page for documents).
 */
public class OpenResourceInfo extends com.nd.hy.android.lesson.core.model.OpenResourceInfo {

    /**
     * A location of 90 opens a video at 90 seconds, or a document at page 90.
     */
    public OpenResourceInfo(String courseId, String resourceId, long location) {
        super(courseId, resourceId, location);
    }
}
