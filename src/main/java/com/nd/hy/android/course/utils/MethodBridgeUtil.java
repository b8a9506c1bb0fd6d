package com.nd.hy.android.course.utils;

import com.nd.hy.android.commons.bridge.MethodBridge;

/**
 * Calls the course and study pages' exported methods (their @ExportMethod names) to bring them up
 * to date; the study page's refreshes are the lesson's.
 */
public class MethodBridgeUtil extends com.nd.hy.android.lesson.core.utils.MethodBridgeUtil {

    static final String REFRESH_AFTER_LOGIN = "com.nd.hy.android.course.fragment.refreshAfterLogin";

    /** After the user changed or left the course: the introduction, the course info and the catalogue. */
    public static void refreshAfterLogin() {
        // The name must match the exported method's name. The course pages refresh first, then the
        // lesson's progress refreshes follow.
        MethodBridge.call(REFRESH_AFTER_LOGIN);
        refreshAfterProgress();
    }
}
