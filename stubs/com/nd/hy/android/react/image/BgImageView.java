/*
 * Stand-in for the e-learning React image library's BgImageView package (outside code): gives the
 * React pages the "BgImageView" view, a plain image view.
 */
package com.nd.hy.android.react.image;

import android.widget.ImageView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class BgImageView implements ReactPackage {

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
        return Collections.<ViewManager>singletonList(new ImageViewManager("BgImageView"));
    }

    /** A React view manager of plain image views under the given name. */
    public static class ImageViewManager extends SimpleViewManager<ImageView> {
        private final String mName;

        public ImageViewManager(String name) {
            mName = name;
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        protected ImageView createViewInstance(ThemedReactContext context) {
            return new ImageView(context);
        }
    }
}
