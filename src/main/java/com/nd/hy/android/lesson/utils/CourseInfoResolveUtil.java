package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.lesson.data.model.CourseVo;

/**
 * Reads what the course info answer allows the user.
 */
public final class CourseInfoResolveUtil {

    /** The course status of a user who may learn it (the one status with no "can't learn" tip). */
    private static final int STATUS_CAN_LEARN = 10;

    private CourseInfoResolveUtil() {
    }

    /**
     * Null info, or any status but 10, means the user can't learn the course.
     */
    public static boolean isCanLearn(CourseVo courseInfo) {
        return courseInfo != null && courseInfo.getStatusCode() == STATUS_CAN_LEARN;
    }
}
