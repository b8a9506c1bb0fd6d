package com.nd.android.backpacksystem.helper;

public final class ComponentPropertyHelper {
    private static String sComponentId;

    private ComponentPropertyHelper() {
    }

    public static void init(String componentId) {
        sComponentId = componentId;
    }

    /**
     * Null until init is called; init may replace it.
     */
    public static String getComponentId() {
        return sComponentId;
    }
}
