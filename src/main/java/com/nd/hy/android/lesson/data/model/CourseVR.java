package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A VR resource.
 */
public class CourseVR implements Serializable {
    private String vrId;
    private String title;
    private String sourceFileName;
    /**
     * Several addresses may come. The list can be null or empty, so check before taking the first.
     */
    private List<String> urls;

    public String getVrId() {
        return vrId;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public List<String> getUrls() {
        return urls;
    }
}
