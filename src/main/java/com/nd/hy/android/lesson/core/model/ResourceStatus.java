package com.nd.hy.android.lesson.core.model;

/**
 * Study state of a resource in the catalogue.
 */
public enum ResourceStatus {
    /**
     * Reordering these changes each constant's ordinal() and compareTo order.
     */
    UNDO, STUDYING, FINISH, LOCK
}
