package com.nd.ele.android.exp.common.model;

/**
 * A button of the exam pages' bottom bar (icon, text, the id its clicks report): the lesson
 * study page's one.
 */
public class BottomBarMenuItem extends com.nd.hy.android.lesson.core.model.BottomBarMenuItem {

    /**
     * Adds nothing: all three arguments go to the lesson part's item unchanged.
     */
    public BottomBarMenuItem(int drawableId, int textId, int id) {
        super(drawableId, textId, id);
    }
}
