package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.List;

/**
 * Reads the course details that the course pages and the study page show: module switches and
 * the prior courses still to pass.
 */
public class MapPlatformUtil {

    /** The first setting with the key decides; a missing key or list gives false. */
    public static boolean isModulSettingEnabled(List<CourseInfo.ModulSetting> modulSettings, String key) {
        if (modulSettings != null) {
            for (CourseInfo.ModulSetting setting : modulSettings) {
                // The key must not be null. A setting with a null key is passed over.
                if (key.equals(setting.getKey())) {
                    return setting.isEnabled();
                }
            }
        }
        return false;
    }

    /** The titles of the prior courses not passed yet, joined by "、"; null when there is none. */
    public static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses) {
        if (priorCourses == null) {
            return null;
        }
        StringBuilder titles = new StringBuilder();
        for (CourseInfo.PriorCourse priorCourse : priorCourses) {
            // Example: A passed, B and C not passed gives "B、C".
            if (!priorCourse.getPassStatus()) {
                if (titles.length() > 0) {
                    titles.append("、");
                }
                titles.append(priorCourse.getTitle());
            }
        }
        // An empty list, or one where all are passed, gives null, which isCanLearn takes as no
        // prior courses in the way.
        return titles.length() == 0 ? null : titles.toString();
    }
}
