package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package of the native view managers that ReactViewManagerCreators make; no native or JS modules.
 */
public class NdReactViewManagerPackage implements ReactPackage {

    private final List<ReactViewManagerCreator> mCreators;

    /** @param creators may be null (no view managers) */
    public NdReactViewManagerPackage(List<ReactViewManagerCreator> creators) {
        // The caller's list is copied, so later changes to it don't change which view managers are
        // made. Null becomes an empty list, so createViewManagers never checks for null.
        mCreators = creators == null ? Collections.<ReactViewManagerCreator>emptyList()
                : new ArrayList<>(creators);
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // This package has no native modules, so a new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return new ArrayList<>();
    }

    /** One view manager per creator; null creators and null results are skipped. */
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactViewManagerCreator creator : mCreators) {
            ViewManager viewManager = creator == null ? null : creator.createViewManager(reactContext);
            if (viewManager != null) {
                viewManagers.add(viewManager);
            }
        }
        return viewManagers;
    }
}
