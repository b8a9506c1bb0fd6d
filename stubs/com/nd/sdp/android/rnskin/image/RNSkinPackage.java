package com.nd.sdp.android.rnskin.image;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the RN skin library's RNSkinPackage, which is outside code: registers the native module
 * "RNSkin", which reads colours and images of the skin in use by name.
 */
public class RNSkinPackage implements ReactPackage {
    private final String mModuleName;

    public RNSkinPackage() {
        this("RNSkin");
    }

    protected RNSkinPackage(String moduleName) {
        mModuleName = moduleName;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new SkinResourceModule(reactContext, mModuleName));
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
