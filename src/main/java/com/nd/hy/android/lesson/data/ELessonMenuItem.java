package com.nd.hy.android.lesson.data;

/**
 * An entry of the video page's menu: its icon and title.
 */
public class ELessonMenuItem {
    private final int iconResId;
    private final int titleResId;

    /**
     * Both values are Android resource ids, not the icon or the text themselves.
     */
    public ELessonMenuItem(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
