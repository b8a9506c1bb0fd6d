package com.nd.hy.android.lesson.core.utils;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The exercise component's button of an exercise course (the study page's bottom bar): the
 * component hands it out for the course and refreshes it on request.
 */
public class ExerciseUtil {

    /**
     * These names must match the exercise component's listeners, or no button comes back.
     */
    static final String EVENT_GET_BTN = "ele.measure.GET_COURSE_EXERCISE_BTN";
    static final String EVENT_REFRESH_BTN = "ele.measure.REFRESH_COURSE_EXERCISE_BTN";
    static final String KEY_FRAGMENT = "KEY_RESULT_FRAGMENT";

    /** The component's button for the course, null when no component answers. */
    public static Fragment getExerciseBtnFragment(CourseStudyActivity activity, String courseId, String unLearnTip) {
        // Synchronous: the answering components run before this returns, giving one result each.
        MapScriptable[] results = AppFactory.instance().getIApfEvent()
                .triggerEventSync(activity, EVENT_GET_BTN, param(activity, courseId, unLearnTip));
        if (results != null) {
            // The first result with a Fragment under KEY_FRAGMENT wins. Null results and values of
            // other types are skipped.
            for (MapScriptable result : results) {
                Object fragment = result == null ? null : result.get(KEY_FRAGMENT);
                if (fragment instanceof Fragment) {
                    return (Fragment) fragment;
                }
            }
        }
        return null;
    }

    public static void refreshExerciseView(CourseStudyActivity activity, String courseId, String unLearnTip) {
        AppFactory.instance().triggerEvent(activity, EVENT_REFRESH_BTN, param(activity, courseId, unLearnTip));
    }

    private static MapScriptable param(CourseStudyActivity activity, String courseId, String unLearnTip) {
        MapScriptable param = new MapScriptable();
        param.put("course_id", courseId);
        param.put("un_learn_tip", unLearnTip);
        // The activity's hash code ties the button to this page. The refresh sends the same one,
        // so it reaches the button handed out before.
        param.put("target_hashcode", activity.hashCode());
        return param;
    }
}
