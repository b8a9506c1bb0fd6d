package com.nd.sdp.entiprise.activity.sdk.for_rn;

import android.util.Log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Gives React Native pages the activity operator module (types, tags, areas). */
public class ActOperatorPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The module is looked up by name: it is built with the rest of the activity SDK's React
        // Native bridge, and the package still works (without it) when that is left out.
        try {
            Class<?> c = Class.forName("com.nd.sdp.entiprise.activity.sdk.for_rn.ActivityOperatorModule");
            modules.add((NativeModule) c.getConstructor(ReactApplicationContext.class).newInstance(reactContext));
        } catch (Exception e) {
            Log.w("ActOperatorPackage", "ActivityOperatorModule not available", e);
        }
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // This package adds no JavaScript modules and no views, only the native module above.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
