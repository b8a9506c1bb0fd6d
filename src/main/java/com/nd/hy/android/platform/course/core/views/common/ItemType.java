package com.nd.hy.android.platform.course.core.views.common;

/**
 * Rows of the catalogue list: a chapter (level 1), a part (level 2 and deeper) and a resource.
 */
public enum ItemType {
    CHAPTER, PART, RESOURCE;

    public static ItemType valueOfLevel(int level) {
        // Levels 0 and below count as chapters too.
        return level <= 1 ? CHAPTER : PART;
    }
}
