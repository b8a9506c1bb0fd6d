package com.nd.hy.android.lesson.inject;

import com.nd.hy.android.frame.ElearningConfigs;

/**
 * The lesson component's settings that other modules are given.
 */
public final class ECourseConfigModule {

    private ECourseConfigModule() {
    }

    /** The filter the download list is kept to: the e-learning project the app runs in. */
    public static String getTaskFilter() {
        // Reads the project id on every call; nothing is cached here.
        return ElearningConfigs.getProjectId();
    }
}
