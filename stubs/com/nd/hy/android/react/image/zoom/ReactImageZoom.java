/*
 * Stand-in for the e-learning React image library's ReactImageZoom package (outside code): gives
 * the React pages the "ReactImageZoom" view, a plain image view that does not zoom.
 */
package com.nd.hy.android.react.image.zoom;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.hy.android.react.image.BgImageView;

import java.util.Collections;
import java.util.List;

public class ReactImageZoom implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.<ViewManager>singletonList(new BgImageView.ImageViewManager("ReactImageZoom"));
    }
}
