package com.nd.hy.android.course.plugins;

import com.nd.hy.android.platform.course.core.views.download.SimpleCourseDownloadPolicy;

/**
 * The course's download page policy: the platform's plain one.
 */
public class ECourseDownloadPolicy extends SimpleCourseDownloadPolicy {
}
