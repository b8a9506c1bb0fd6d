package com.nd.hy.android.lesson.data.store;

/**
 * Reports the study of a web link (opening it counts as studying it).
 */
public class UploadUrlProgressStore extends UploadProgressStore {

    private UploadUrlProgressStore(String courseId, String resourceId) {
        // "url" is sent as resource_type.
        super(courseId, resourceId, "url");
    }

    public static UploadUrlProgressStore get(String courseId, String resourceId) {
        return new UploadUrlProgressStore(courseId, resourceId);
    }
}
