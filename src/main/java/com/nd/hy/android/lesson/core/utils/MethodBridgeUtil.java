package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Calls the study page's exported methods (see the @ExportMethod names of the lesson pages) to
 * bring its parts up to date.
 */
public class MethodBridgeUtil {

    /**
     * These must equal the exported method names exactly. A renamed one leaves its call
     * unanswered.
     */
    static final String REQUEST_COURSE_INFO = "com.nd.hy.android.platform.course.RequestCourseInfo";
    static final String REQUEST_CATALOG = "com.nd.hy.android.platform.course.RequestCatalog";
    static final String REQUEST_TAB_COURSE_INFO = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData";
    static final String REQUEST_EXAMS = "com.nd.hy.android.lesson.fragment.CourseExamFragment.request";
    static final String REFRESH_AFTER_LOGIN = "com.nd.hy.android.lesson.fragment.refreshAfterLogin";
    static final String CATALOG_VISIBLE_FLAG = "com.nd.hy.android.platform.course.getCatalogVisibleFlag";
    static final String CREATE_SESSION = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.createSession";
    static final String EXERCISE_FINISH = "com.nd.hy.android.lesson.plugins.video.CourseVideoExercisePlugin.exerciseFinish";

    /** After an enrolment changed: the course info, its tab and the exams again. */
    public static void refreshEnroll() {
        // Called in this order, each by name. Results are ignored.
        MethodBridge.call(REQUEST_COURSE_INFO);
        MethodBridge.call(REQUEST_TAB_COURSE_INFO);
        MethodBridge.call(REQUEST_EXAMS);
    }

    /** After the study progress changed: the course info and the catalogue again. */
    public static void refreshAfterProgress() {
        MethodBridge.call(REQUEST_COURSE_INFO);
        MethodBridge.call(REQUEST_CATALOG);
    }

    public static void refreshAfterLogin() {
        // The sign-in refresh runs first, then the course info and the catalogue.
        MethodBridge.call(REFRESH_AFTER_LOGIN);
        refreshAfterProgress();
    }

    public static void refreshCourseInfo() {
        MethodBridge.call(REQUEST_COURSE_INFO);
    }

    /** The catalogue's visibility flag that the study page exports, 0 when no page answers. */
    public static int getCatalogVisibleFlag() {
        Object flag = MethodBridge.call(CATALOG_VISIBLE_FLAG);
        // Only an Integer counts. Null, or a Long or another type, gives 0, the same as no answer.
        return flag instanceof Integer ? (Integer) flag : 0;
    }

    public static void createSession(int type) {
        MethodBridge.call(CREATE_SESSION, type);
    }

    public static void breakPointExerciseFinish(MapScriptable param) {
        MethodBridge.call(EXERCISE_FINISH, param);
    }
}
