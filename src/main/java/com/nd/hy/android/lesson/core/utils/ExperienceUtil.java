package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;

import java.util.HashMap;

/**
 * The free trial ("experience") of a course resource for a user without access to the course: the
 * resource's "exp_config" says whether it may be tried ("enabled") and for how many seconds of
 * video ("length", none: the whole).
 */
public class ExperienceUtil {

    /** The resource's trial config, null when the user has access or the resource has none. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getExperienceConfig(PlatformResource resource, PlatformCourseInfo courseInfo) {
        // A user with access, or a null resource or course, gets no config. isCanExperience is
        // then false.
        if (resource == null || courseInfo == null || courseInfo.getIsAccessed()) {
            return null;
        }
        Object config = resource.getExData().get("exp_config");
        // Only a HashMap counts; any other type under "exp_config" gives null.
        return config instanceof HashMap ? (HashMap<String, Object>) config : null;
    }

    public static boolean isCanExperience(HashMap<String, Object> config) {
        if (config == null) {
            return false;
        }
        Object enabled = config.get("enabled");
        // Either Boolean true or the exact string "true" counts. "True", "1" or a missing value
        // give false.
        return Boolean.TRUE.equals(enabled) || "true".equals(enabled);
    }

    public static boolean isCanExperience(PlatformResource resource, PlatformCourseInfo courseInfo) {
        return isCanExperience(getExperienceConfig(resource, courseInfo));
    }

    /** The trial's seconds, null for no limit. */
    public static Integer getExpLength(HashMap<String, Object> config) {
        Object length = config == null ? null : config.get("length");
        // Any Number is cut to int, so 30.9 gives 30. A missing value or a string such as "30"
        // gives null, which means no limit.
        return length instanceof Number ? ((Number) length).intValue() : null;
    }
}
