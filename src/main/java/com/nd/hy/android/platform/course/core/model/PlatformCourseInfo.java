package com.nd.hy.android.platform.course.core.model;

/**
 * The course as the study page shows it: the lesson's course model, and whether the course is one
 * resource only; what only the course's own pages read travels in the extend data.
 */
public class PlatformCourseInfo extends com.nd.hy.android.lesson.core.model.PlatformCourseInfo {
    private boolean singleResource;

    public PlatformCourseInfo() {
        // Starts with the platform's ExtendData so that the cast in getExData holds. Any data set
        // through the base must be of this type too.
        setExData(new ExtendData());
    }

    /** True when the course is one resource only (no catalogue tab; the resource opens at once). */
    public boolean isSingleResource() {
        return singleResource;
    }

    public void setSingleResource(boolean singleResource) {
        this.singleResource = singleResource;
    }

    @Override
    public ExtendData getExData() {
        return (ExtendData) super.getExData();
    }
}
