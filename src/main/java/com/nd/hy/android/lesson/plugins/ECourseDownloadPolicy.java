package com.nd.hy.android.lesson.plugins;

import com.nd.hy.android.lesson.core.views.download.SimpleCourseDownloadPolicy;

/**
 * The lesson's download page policy: the course catalogue with a check box a resource, as the
 * study core's simple policy lays it out.
 */
public class ECourseDownloadPolicy extends SimpleCourseDownloadPolicy {
}
