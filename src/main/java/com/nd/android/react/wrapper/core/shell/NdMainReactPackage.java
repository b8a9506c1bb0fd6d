package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * React Native's main package (core native modules and views) plus the JS modules the wrapper
 * calls: {@link AdditionPackageJsModule}.
 */
public class NdMainReactPackage extends MainReactPackage {

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Copied before adding, so the superclass's list is left unchanged.
        List<Class<? extends JavaScriptModule>> modules = new ArrayList<>(super.createJSModules());
        // Registering lets native code call regViewManager on the engine.
        modules.add(AdditionPackageJsModule.class);
        return modules;
    }
}
