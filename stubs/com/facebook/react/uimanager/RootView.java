// Replaces react-native 0.20.1's com.facebook.react.uimanager.RootView (same method) and adds, as a
// default method, newer React Native's ReactRootView.unmountReactApplication(), which the first
// commit's NdReactRootView (a ReactRootView) calls.
package com.facebook.react.uimanager;

import android.util.Log;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import java.lang.reflect.Field;

public interface RootView {

    void onChildStartedNativeGesture(MotionEvent androidEvent);

    /**
     * Detaches a ReactRootView from the instance manager it was started with, which unmounts its
     * JS application; the view can then be started again. Does nothing for a view never started.
     * Must be called on the UI thread.
     */
    default void unmountReactApplication() {
        // The react-native RootView declares no such method; here implementers that are not a
        // ReactRootView get a no-op.
        if (!(this instanceof ReactRootView)) {
            return;
        }
        ReactRootView rootView = (ReactRootView) this;
        try {
            Field managerField = ReactRootView.class.getDeclaredField("mReactInstanceManager");
            managerField.setAccessible(true);
            ReactInstanceManager manager = (ReactInstanceManager) managerField.get(rootView);
            if (manager != null) {
                manager.detachRootView(rootView);
                managerField.set(rootView, null);
                Field attachedField = ReactRootView.class.getDeclaredField("mIsAttachedToInstance");
                attachedField.setAccessible(true);
                attachedField.setBoolean(rootView, false);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.w("RootView", "unmountReactApplication: " + e);
        }
    }
}
