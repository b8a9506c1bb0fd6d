package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

/**
 * Reads what a course's details allow the user.
 */
public class CourseInfoResolveUtil {

    /** The user may learn the course: CourseEnrollUtil has no tip against it. */
    public static boolean isCanLearn(CourseInfo courseInfo) {
        // A null course gives false. Prior titles come in as null when every prior course is
        // passed, so only unpassed ones can stand in the way.
        return courseInfo != null && CourseEnrollUtil.getUnLearnTip(courseInfo.getId(), courseInfo.getIsAccessed(),
                courseInfo.getCourseRegistType(), courseInfo.getStatusCode(),
                MapPlatformUtil.getUnPriorTitle(courseInfo.getPriorCourses()), courseInfo.getUnlockType(),
                courseInfo.getPassAllPriorCourse()) == null;
    }
}
