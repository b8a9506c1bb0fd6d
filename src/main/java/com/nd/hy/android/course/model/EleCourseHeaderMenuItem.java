package com.nd.hy.android.course.model;

/**
 * An entry of the course page's header menu: the lesson part's one.
 */
public class EleCourseHeaderMenuItem extends com.nd.hy.android.lesson.model.EleCourseHeaderMenuItem {

    /**
     * Hands every argument unchanged to the lesson part's constructor.
     */
    public EleCourseHeaderMenuItem(int imgResId, String itemName, int type) {
        super(imgResId, itemName, type);
    }
}
