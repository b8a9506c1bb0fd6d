package com.nd.hy.android.lesson.data.config;

/**
 * The addresses of the e-learning servers the lesson data layer talks to.
 */
public interface CoursePlatform {

    /**
     * Each address becomes an adapter endpoint, and EleCourseClient keeps one adapter per distinct
     * address.
     */
    String getBaseUrl();

    String getServiceUrl();

    String getExameUrl();

    String getProgressUrl();

    String getAttendenceGatewayUrl();

    boolean isMock();
}
