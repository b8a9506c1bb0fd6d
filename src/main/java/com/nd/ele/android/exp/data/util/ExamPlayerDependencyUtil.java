package com.nd.ele.android.exp.data.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Whether components that the exam player hands work to are in this app.
 */
public final class ExamPlayerDependencyUtil {

    /** The e-learning share component, which answers the share event. */
    private static final String ELE_SHARE_COMPONENT = "com.nd.sdp.component.elearning-share";

    private ExamPlayerDependencyUtil() {
    }

    public static boolean hasEleShareDependency() {
        // Asked again on every call. True only when the app factory finds a component under this
        // id.
        return AppFactory.instance().getComponent(ELE_SHARE_COMPONENT) != null;
    }
}
