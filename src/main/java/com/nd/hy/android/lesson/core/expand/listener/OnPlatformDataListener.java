package com.nd.hy.android.lesson.core.expand.listener;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;

/**
 * Receives the course info and the chapter catalogue of the study page as they load.
 * The onBefore... calls return true when the error is handled there.
 */
public interface OnPlatformDataListener {
    /**
     * Course info and catalogue arrive through separate calls, each with its own pair of error
     * calls.
     */
    void onCourseUpdate(PlatformCourseInfo platformCourseInfo);

    boolean onBeforeCourseError(Throwable throwable);

    void onCourseError(Throwable throwable);

    /**
     * Gets the catalogue as a chapter tree.
     */
    void onCatalogUpdate(PlatformChapterTree platformCatalog);

    boolean onBeforeCatalogError(Throwable throwable);

    void onCatalogError(Throwable throwable);
}
