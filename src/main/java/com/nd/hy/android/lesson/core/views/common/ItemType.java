package com.nd.hy.android.lesson.core.views.common;

/**
 * Rows of the catalogue list: a chapter, a section (part) and a resource.
 */
public enum ItemType {
    /**
     * The download list uses ordinal() as the RecyclerView view type, so the order gives the view
     * type numbers.
     */
    CHAPTER, PART, RESOURCE
}
