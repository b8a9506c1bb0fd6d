package com.nd.hy.android.platform.course.core.model;

/**
 * A node of a course's catalogue (the lesson's catalogue node over the platform's resources): a
 * chapter or part with its resources and child nodes; the root holds the first level.
 */
public class PlatformCatalog extends com.nd.hy.android.lesson.core.model.PlatformCatalog<PlatformResource, PlatformCatalog> {
    /**
     * Starts expanded, so a new catalogue shows all of its rows until a node is folded.
     */
    private boolean expand = true;

    /** False folds the node's rows under its chapter in an expandable catalogue. */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
