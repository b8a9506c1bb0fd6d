package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * A package of the news pages' native modules: the modules that {@link #modules} makes, and no JS
 * modules or views.
 */
abstract class RNNewsReactPackage implements ReactPackage {

    /** Each package's modules; none unless it overrides this. */
    protected List<NativeModule> modules(ReactApplicationContext reactContext) {
        // The empty list is immutable, so overrides return a list of their own rather than adding
        // to this one.
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes new modules through modules(). Subclasses override only that method.
        return modules(reactContext);
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // None of these packages has JS modules or view managers.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
