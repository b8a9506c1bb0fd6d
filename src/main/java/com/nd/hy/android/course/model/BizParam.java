package com.nd.hy.android.course.model;

/**
 * A note's business data as the note component hands it over: the lesson part's one.
 */
public class BizParam extends com.nd.hy.android.lesson.data.model.BizParam {

    /**
     * Hands every argument unchanged to the lesson part's constructor.
     */
    public BizParam(String courseId, String resourceId, int resourceType, long location) {
        super(courseId, resourceId, resourceType, location);
    }
}
