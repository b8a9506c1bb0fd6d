package com.nd.hy.android.lesson.core.base;

/**
 * The key under which the lesson pages wait for their component's lazy start before they set
 * themselves up.
 */
public final class LazyLoad {

    public static final String DEFAULT_COMPONENT_KEY = "com.nd.sdp.component.elearning-businesscourse";

    /**
     * volatile so that a key set on one thread is seen on others; null until it is set.
     */
    private static volatile String sKeyLazyInit;

    private LazyLoad() {
    }

    public static String getKeyLazyInit() {
        return sKeyLazyInit;
    }

    public static void setKeyLazyInit(String key) {
        sKeyLazyInit = key;
    }
}
