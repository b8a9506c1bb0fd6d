package com.nd.hy.android.platform.course.core.views.common;

import java.util.List;

/**
 * A row of the catalogue list: its kind, its node (a catalogue or a resource) and title; a resource
 * row knows whether it is the first or last of its node; a chapter row may hold the rows folded
 * under it.
 */
public class CatalogListItem<T> {
    private final ItemType itemType;
    private final T data;
    private final String title;
    private boolean firstChild;
    private boolean lastChild;
    /**
     * Rows start unfolded; the adapter folds one on a tap.
     */
    private boolean expanded = true;
    /**
     * The adapter's setRecord keeps this true on at most one shown row.
     */
    private boolean record;
    /**
     * Null means the row can't fold. When expanded, these rows must sit right after it in the
     * list, since folding removes that many rows.
     */
    private List<CatalogListItem<?>> collapsedChildren;

    public CatalogListItem(ItemType itemType, T data, String title) {
        this.itemType = itemType;
        this.data = data;
        this.title = title;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public T getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFirstChild() {
        return firstChild;
    }

    public void setFirstChild(boolean firstChild) {
        this.firstChild = firstChild;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** True on the resource row of the last studied resource. */
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public List<CatalogListItem<?>> getCollapsedChildren() {
        return collapsedChildren;
    }

    public void setCollapsedChildren(List<CatalogListItem<?>> collapsedChildren) {
        this.collapsedChildren = collapsedChildren;
    }
}
