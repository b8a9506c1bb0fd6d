package com.nd.hy.android.platform.course.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a course's catalogue: a chapter or part with its resources and child nodes; the root
 * holds the first level.
 */
public class PlatformCatalog implements Serializable {
    private String catalogId;
    private String title;
    private boolean expand = true;
    private List<PlatformResource> resources;
    private List<PlatformCatalog> children;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** False folds the node's rows under its chapter in an expandable catalogue. */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<PlatformResource> getResources() {
        return resources;
    }

    public void setResources(List<PlatformResource> resources) {
        this.resources = resources;
    }

    public List<PlatformCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalog> children) {
        this.children = children;
    }
}
