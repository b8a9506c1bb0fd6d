/*
 * Stand-in for the app-factory core's PrivateMethodForAppFactory (outside code): creates a
 * component's class by name.
 */
package com.nd.smartcan.appfactory;

import android.util.Log;

import com.nd.smartcan.appfactory.component.LazyComponentBase;

public class PrivateMethodForAppFactory {

    private static final String TAG = "PrivateMethodForApf";

    /** A new instance of className, or null when the build doesn't hold that class. */
    public LazyComponentBase getLazyComponentInstance(String comId, String className) {
        if (className == null) {
            return null;
        }
        try {
            Object instance = Class.forName(className).newInstance();
            return instance instanceof LazyComponentBase ? (LazyComponentBase) instance : null;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            Log.w(TAG, comId + ": " + className + " is not in the build");
        } catch (Exception e) {
            Log.w(TAG, comId + ": " + className + " can't be created: " + e);
        }
        return null;
    }
}
