package com.nd.hy.e.train.certification.data.model;

/**
 * An entry of the train page's bottom bar: the lesson study page's bottom bar item (its icon, its
 * text and the view id that tells a click which entry it was).
 */
public class BottomBarMenuItem extends com.nd.hy.android.lesson.core.model.BottomBarMenuItem {

    /**
     * Passed to the lesson item unchanged and in the same order.
     */
    public BottomBarMenuItem(int drawableId, int textId, int id) {
        super(drawableId, textId, id);
    }
}
