package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;
import java.util.List;

public class PlatformCatalog implements Serializable {
    private String catalogId;
    private String title;
    private int level;
    private int index;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
