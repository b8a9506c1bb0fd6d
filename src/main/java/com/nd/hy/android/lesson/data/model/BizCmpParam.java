package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The note parameters handed to the add-note page.
 */
public class BizCmpParam implements Serializable {
    /**
     * The fields have getters only and nothing here sets them, so they are filled by reflection,
     * e.g. by a JSON mapper.
     */
    private String courseId;
    private String targetId;
    private String targetName;
    private String resourceId;
    private int resourceType;
    private String contextId;

    public String getCourseId() {
        return courseId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getContextId() {
        return contextId;
    }
}
