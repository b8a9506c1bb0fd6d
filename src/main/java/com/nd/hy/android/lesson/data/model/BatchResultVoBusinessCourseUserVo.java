package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The server's result of enrolling one user in a course; the callers only wait for it.
 */
public class BatchResultVoBusinessCourseUserVo implements Serializable {
}
