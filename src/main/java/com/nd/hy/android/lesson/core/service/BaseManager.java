package com.nd.hy.android.lesson.core.service;

/**
 * Base of the lesson data managers: hands them the repository that fetches and maps the course
 * data.
 */
public class BaseManager {

    private transient ResourceRepository mApi;

    protected ResourceRepository getApi() {
        if (mApi == null) {
            mApi = new ResourceRepository();
        }
        return mApi;
    }
}
