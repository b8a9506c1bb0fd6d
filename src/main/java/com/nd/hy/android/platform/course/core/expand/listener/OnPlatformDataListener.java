package com.nd.hy.android.platform.course.core.expand.listener;

import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;

/**
 * Receives the course info and the catalogue of the study page as they load.
 * The onBefore... calls return true when the error is handled there.
 */
public interface OnPlatformDataListener {
    void onCourseUpdate(PlatformCourseInfo platformCourseInfo);

    /**
     * Returning true marks the course error as handled by this listener.
     */
    boolean onBeforeCourseError(Throwable throwable);

    void onCourseError(Throwable throwable);

    void onCatalogUpdate(PlatformCatalog platformCatalog);

    /**
     * Returning true marks the catalogue error as handled by this listener.
     */
    boolean onBeforeCatalogError(Throwable throwable);

    void onCatalogError(Throwable throwable);
}
