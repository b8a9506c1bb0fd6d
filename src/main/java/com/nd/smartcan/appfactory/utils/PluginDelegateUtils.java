package com.nd.smartcan.appfactory.utils;

import android.util.Log;

/**
 * Creates a class that a component's config names, such as an event handler.
 */
public final class PluginDelegateUtils {

    private static final String TAG = "PluginDelegateUtils";

    private PluginDelegateUtils() {
    }

    /** A new instance of className when it is a type, else null; loader null means this app's. */
    public static Object getClassInstance(String componentId, String className, Class<?> type, ClassLoader loader) {
        try {
            Class<?> cls = loader == null ? Class.forName(className) : loader.loadClass(className);
            // A class of the wrong type is loaded but not instantiated.
            return type.isAssignableFrom(cls) ? cls.newInstance() : null;
        } catch (Exception | NoClassDefFoundError e) {
            Log.w(TAG, componentId + ": " + className + " can't be created: " + e);
            return null;
        }
    }
}
