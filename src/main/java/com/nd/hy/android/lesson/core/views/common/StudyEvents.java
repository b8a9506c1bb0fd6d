package com.nd.hy.android.lesson.core.views.common;

/**
 * Names of the events that the study page and its parts exchange through the event bus.
 */
public interface StudyEvents {
    String ON_OPEN_RESOURCE = "com.nd.hy.android.platform.course.OnOpenResource";
    String ON_OPEN_RESOURCE_WITH_LOCATION = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation";
    String ON_CLOSE_RESOURCE = "com.nd.hy.android.platform.course.OnCloseResource";
    String ON_DOWNLOAD_RESOURCE = "com.nd.hy.android.platform.course.OnDownloadResource";
    String AFTER_REFRESH_CATALOG = "com.nd.hy.android.platform.course.AfterRefreshCatalog";
}
