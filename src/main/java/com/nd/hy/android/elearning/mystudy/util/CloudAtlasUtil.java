package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.cloudatlas.CloudAtlas2;

/**
 * The my-study pages' usage events, recorded with CloudAtlas.
 */
public final class CloudAtlasUtil {

    private CloudAtlasUtil() {
    }

    /**
     * Each method sends one fixed event name together with the given label.
     */
    public static void eventMyStudyListStarting(Context context, String label) {
        CloudAtlas2.onEventWithLabel("ele_my_study_list_starting", label);
    }

    public static void eventMyStudyListFinish(Context context, String label) {
        CloudAtlas2.onEventWithLabel("ele_my_study_list_finish", label);
    }

    public static void eventMyStudyCourseStart(Context context, String label) {
        CloudAtlas2.onEventWithLabel("ele_my_study_course_start", label);
    }
}
