package com.nd.android.backpacksystem.helper;

/**
 * Stand-in for the backpack UI library's ComponentPropertyHelper, which is outside code: keeps the
 * id of the component whose settings the backpack reads.
 */
public final class ComponentPropertyHelper {
    private static String sComponentId;

    private ComponentPropertyHelper() {
    }

    public static void init(String componentId) {
        sComponentId = componentId;
    }

    public static String getComponentId() {
        return sComponentId;
    }
}
