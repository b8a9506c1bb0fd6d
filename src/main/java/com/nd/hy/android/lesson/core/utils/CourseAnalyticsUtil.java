package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The course pages' statistics: each action goes out as the app factory's analytics event with its
 * id (e.g. "ele2_course_collect") and its values.
 */
public class CourseAnalyticsUtil {

    /**
     * All actions share this one event name; the event_id value tells them apart.
     */
    public static final String EVENT = "event_elearning_course_data_analytics";

    public static void ele2CourseApply() {
        send("ele2_course_apply");
    }

    public static void ele2CourseCollect() {
        send("ele2_course_collect");
    }

    public static void ele2CourseContinue() {
        send("ele2_course_continue");
    }

    public static void ele2CourseContinueCourse(String courseId) {
        send("ele2_course_continue_course", "course_id", courseId);
    }

    public static void ele2CourseEvacheck() {
        send("ele2_course_evacheck");
    }

    public static void ele2CourseFeedback() {
        send("ele2_course_feedback");
    }

    public static void ele2CourseLdlist() {
        send("ele2_course_ldlist");
    }

    public static void ele2CoursePlay(String action) {
        send("ele2_course_play", "action", action);
    }

    public static void ele2CoursePreview(String resourceId, String courseId) {
        send("ele2_course_preview", "resource_id", resourceId, "course_id", courseId);
    }

    public static void ele2CourseRecord(String label) {
        send("ele2_course_record", "label", label);
    }

    public static void ele2CourseStartCourse(String courseId) {
        send("ele2_course_start_course", "course_id", courseId);
    }

    public static void ele2CourseToexam() {
        send("ele2_course_toexam");
    }

    /** Sends the event id with its values given as key, value, key, value ... */
    static void send(String eventId, String... keyValues) {
        MapScriptable param = new MapScriptable();
        param.put("event_id", eventId);
        // Values are read in pairs. A trailing key without a value is dropped: ("a", "1", "b")
        // puts only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        // Sent with the application's context, so it works without an activity.
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), EVENT, param);
    }
}
