package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a course's catalogue: a chapter or part (its level, and its index among its siblings)
 * with its resources (R) and child nodes (C); the lesson's are PlatformResource and PlatformCatalog,
 * the platform's catalogue is this node over its own.
 */
public class PlatformCatalog<R, C> implements Serializable {
    private String catalogId;
    private String title;
    /**
     * Depth of the node; no check ties it to the actual nesting.
     */
    private int level;
    /**
     * Stored as given and never checked against the node's place in the parent's list.
     */
    private int index;
    /**
     * Both lists stay null until they are set, so callers must check before iterating.
     */
    private List<R> resources;
    private List<C> children;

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

    public List<R> getResources() {
        return resources;
    }

    /**
     * Keeps the list it is given, so later changes to that list show here.
     */
    public void setResources(List<R> resources) {
        this.resources = resources;
    }

    public List<C> getChildren() {
        return children;
    }

    public void setChildren(List<C> children) {
        this.children = children;
    }
}
