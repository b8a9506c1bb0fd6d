package com.nd.hy.android.lesson.core.utils;

/**
 * The study page's own statistics (see CourseAnalyticsUtil for how they go out).
 */
public class CourseCoreAnalyticsUtil {

    /**
     * These go out under CourseAnalyticsUtil.EVENT like the other course statistics, told apart by
     * the event id.
     */
    public static void ele2CourseDetail(String courseId, String title) {
        CourseAnalyticsUtil.send("ele2_course_detail", "course_id", courseId, "title", title);
    }

    public static void ele2CourseExit() {
        CourseAnalyticsUtil.send("ele2_course_exit");
    }

    /**
     * The id here is "ele2_course_resource_play", unlike CourseAnalyticsUtil.ele2CoursePlay's
     * "ele2_course_play", although the method names match.
     */
    public static void ele2CoursePlay(String resourceId, String name, String type) {
        CourseAnalyticsUtil.send("ele2_course_resource_play", "resource_id", resourceId, "name", name, "type", type);
    }

    public static void ele2CourseTabSwith(String tab, String courseId, String courseName) {
        CourseAnalyticsUtil.send("ele2_course_tab_switch", "tab", tab, "course_id", courseId, "course_name", courseName);
    }
}
