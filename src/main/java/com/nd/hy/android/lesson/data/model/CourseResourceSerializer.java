package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.Resource;

import java.io.Serializable;

/**
 * A resource as the course's live list sends it.
 */
public class CourseResourceSerializer implements Serializable {
    /**
     * No setter exists, so this stays null unless the response filled it.
     */
    private Resource resourceData;

    public Resource getResourceData() {
        return resourceData;
    }
}
