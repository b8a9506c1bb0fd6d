// Stand-in for newer React Native's com.facebook.react.ReactInstanceManagerBuilder, which the
// served react-native 0.20.1 lacks (it has ReactInstanceManager.Builder). Collects the same
// settings as 0.20.1's builder, under the newer names the first commit uses, and builds 0.20.1's
// ReactInstanceManagerImpl.
package com.facebook.react;

import android.app.Application;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {

    private final List<ReactPackage> mPackages = new ArrayList<>();
    private String mJSBundleFile;
    private String mJSMainModulePath;
    private Application mApplication;
    private boolean mUseDeveloperSupport;
    private LifecycleState mInitialLifecycleState;
    private UIImplementationProvider mUIImplementationProvider;
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    /** Module path the dev server serves the bundle under (used with developer support). */
    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    /** Bundle in the app's assets, e.g. "index.android.bundle"; null clears it. */
    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mJSBundleFile = bundleAssetName == null ? null : "assets://" + bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder setUIImplementationProvider(UIImplementationProvider provider) {
        mUIImplementationProvider = provider;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    /** Back handler used when the host resumes the instance without giving one. */
    public ReactInstanceManagerBuilder setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        mDefaultHardwareBackBtnHandler = handler;
        return this;
    }

    public ReactInstanceManager build() {
        Assertions.assertCondition(mUseDeveloperSupport || mJSBundleFile != null,
                "JS Bundle File has to be provided when dev support is disabled");
        Assertions.assertCondition(mJSMainModulePath != null || mJSBundleFile != null,
                "Either MainModulePath or JS Bundle File needs to be provided");
        Application application = Assertions.assertNotNull(mApplication,
                "Application property has not been set with this builder");
        LifecycleState state = Assertions.assertNotNull(mInitialLifecycleState,
                "Initial lifecycle state was not set");
        // A BEFORE_CREATE state reaches the engine as BEFORE_RESUME, since toLegacy() maps
        // everything but RESUMED that way.
        ReactInstanceManagerImpl manager = new ReactInstanceManagerImpl(application, mJSBundleFile,
                mJSMainModulePath, mPackages, mUseDeveloperSupport, null, state.toLegacy(),
                mUIImplementationProvider != null ? mUIImplementationProvider : new UIImplementationProvider(),
                null);
        manager.setDefaultHardwareBackBtnHandler(mDefaultHardwareBackBtnHandler);
        return manager;
    }
}
