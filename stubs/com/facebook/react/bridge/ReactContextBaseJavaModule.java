// Replaces react-native 0.20.1's com.facebook.react.bridge.ReactContextBaseJavaModule with the same
// API, adding newer React Native's UIManagerModule.updateConstants (UIManagerModule extends this
// class, and the first commit's ReactHackUtils calls it on a UIManagerModule).
package com.facebook.react.bridge;

import android.app.Activity;

import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }

    /**
     * UIManagerModule only: the UI-manager constants (as JS reads them) for view managers added
     * after start: per view manager its "NativeProps", "Constants" and "Commands", plus the merged
     * "customBubblingEventTypes" and "customDirectEventTypes". 0.20.1 has no lazy view managers,
     * so the constants are always built in full and lazyViewManagersEnabled changes nothing.
     *
     * @throws UnsupportedOperationException when this module is not the UIManagerModule
     */
    public Map<String, Object> updateConstants(List<ViewManager> viewManagers, boolean lazyViewManagersEnabled) {
        if (!(this instanceof UIManagerModule)) {
            throw new UnsupportedOperationException(getName() + " manages no views");
        }
        Map<String, Object> constants = new HashMap<>();
        Map<String, Object> bubblingEvents = new HashMap<>();
        Map<String, Object> directEvents = new HashMap<>();
        for (ViewManager viewManager : viewManagers) {
            Map<String, Object> viewConstants = new HashMap<>();
            putIfPresent(viewConstants, "NativeProps", viewManager.getNativeProps());
            putIfPresent(viewConstants, "Constants", viewManager.getExportedViewConstants());
            putIfPresent(viewConstants, "Commands", viewManager.getCommandsMap());
            Map<String, Object> bubbling = viewManager.getExportedCustomBubblingEventTypeConstants();
            if (bubbling != null) {
                bubblingEvents.putAll(bubbling);
            }
            Map<String, Object> direct = viewManager.getExportedCustomDirectEventTypeConstants();
            if (direct != null) {
                directEvents.putAll(direct);
            }
            constants.put(viewManager.getName(), viewConstants);
        }
        constants.put("customBubblingEventTypes", bubblingEvents);
        constants.put("customDirectEventTypes", directEvents);
        return constants;
    }

    private static void putIfPresent(Map<String, Object> target, String key, Map<String, ?> value) {
        if (value != null && !value.isEmpty()) {
            target.put(key, value);
        }
    }
}
