package com.nd.hy.android.platform.course.core.base;

/**
 * The component that sets the study page up (its CourseStudyComponent) when it starts; the page
 * asks it to start when it finds none.
 */
public final class LazyLoad {

    public static final String DEFAULT_COMPONENT_ID = "com.nd.sdp.component.elearning-course";

    /**
     * Volatile so a component id set on one thread is seen by readers on others. A null is stored
     * as given.
     */
    private static volatile String sComponentId = DEFAULT_COMPONENT_ID;

    private LazyLoad() {
    }

    public static String getComponentId() {
        return sComponentId;
    }

    public static void setComponentId(String componentId) {
        sComponentId = componentId;
    }
}
