package com.nd.hy.android.lesson.core.expand.listener;

/**
 * Told when the chapter catalogue of the study page has shown its list.
 */
public interface OnChapterReady {
    /**
     * Called after the catalogue list has shown; it carries no data.
     */
    void onChapterReady();
}
