package com.nd.hy.android.platform.course.core.model;

/**
 * The kinds of resources of a course's catalogue. VIDEO/DOCUMENT/URL/PANORAMA/EXERCISE and their
 * NDR forms are the study resources; VOD, LIVE, TEXT, ATTACHMENT and EXAMINATION the kinds that
 * business data (notes) points at.
 */
public enum ResourceType {
    /**
     * The constant names appear in download descriptions, so renaming one hides its existing
     * downloads from lookups.
     */
    UNKNOWN,
    VIDEO,
    DOCUMENT,
    URL,
    PANORAMA,
    EXERCISE,
    NDR_VIDEO,
    NDR_DOCUMENT,
    VOD,
    LIVE,
    TEXT,
    ATTACHMENT,
    EXAMINATION
}
