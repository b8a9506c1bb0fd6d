package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The result of enrolling one user in a course.
 */
public class BatchResultVoBusinessCourseUserVo implements Serializable {
    private String userId;
    private int statusCode;
    private String message;

    public String getUserId() {
        return userId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
