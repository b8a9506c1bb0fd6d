package com.nd.hy.android.course.utils;

/**
 * Which optional components the course pages lean on are in the app.
 */
public class CourseDependencyUtil {

    /** The e-learning share component, which shares a course to the social apps. */
    public static boolean hasEleShareDependency() {
        // Delegates to ComponentUtil's check.
        return ComponentUtil.isEleShareComponentExist();
    }
}
