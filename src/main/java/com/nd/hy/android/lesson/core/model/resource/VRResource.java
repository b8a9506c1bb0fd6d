package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

public class VRResource implements Serializable {
    private String vrId;
    private String title;
    private String sourceFileName;
    private List<String> urls;

    /**
     * The accessors are named getVRId/setVRId while the field is vrId; tools that map by accessor
     * name see a different spelling.
     */
    public String getVRId() {
        return vrId;
    }

    public void setVRId(String vrId) {
        this.vrId = vrId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
