package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * The stored background-play switches of the course videos: one for all courses
 * (ALL_VIDEO_BACKGROUND_OPEN_KEY), and one per course id.
 */
public class BackgroundPlayUtil {

    private static final String SP_OPEN_ALL = "ele_course_video_background_all";
    private static final String SP_COURSES = "ele_course_video_background_courses";

    /**
     * Each call wraps the preference file anew. The all-courses switch and the per-course switches
     * live in separate files.
     */
    public static SharedPreferencesUtil getOpenAllUtil(Context context) {
        return new SharedPreferencesUtil(context, SP_OPEN_ALL);
    }

    public static SharedPreferencesUtil getBackgroundUtil(Context context) {
        return new SharedPreferencesUtil(context, SP_COURSES);
    }
}
