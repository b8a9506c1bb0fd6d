package com.nd.ele.exercise.utils;

import java.util.HashMap;
import java.util.Map;

/** The bodies of the exercise server's session requests. */
public final class ParamConvertUtil {

    /**
     * Never built; only the static methods are used.
     */
    private ParamConvertUtil() {
    }

    /** The course's smart exercise: the tag is the whole course. */
    public static Map<String, Object> getSmartExerciseParam(String courseId) {
        // The smart exercise uses the course id as both the course and the tag value, with the
        // smart tag type.
        return getExerciseParam(courseId, ExerciseMapUtil.TAG_TYPE_SMART, courseId);
    }

    /** An exercise on a tag of the course: a chapter (catalogue) or a knowledge point. */
    public static Map<String, Object> getExerciseParam(String courseId, String tagType, String tagValue) {
        // Each call returns a new mutable map. Null arguments are put in as null values, not left
        // out.
        Map<String, Object> param = new HashMap<>();
        param.put("course_id", courseId);
        param.put("tag_type", tagType);
        param.put("tag_value", tagValue);
        return param;
    }
}
