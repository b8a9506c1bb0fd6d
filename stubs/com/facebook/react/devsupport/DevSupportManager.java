// Replaces react-native 0.20.1's com.facebook.react.devsupport.DevSupportManager with the same
// API (every method kept, so 0.20.1's DevSupportManagerImpl and DisabledDevSupportManager still
// implement it), only adding the newer super-interface devsupport.interfaces.DevSupportManager,
// which the first commit assigns ReactInstanceManager.getDevSupportManager() to.
package com.facebook.react.devsupport;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.debug.DeveloperSettings;

public interface DevSupportManager extends NativeModuleCallExceptionHandler,
        com.facebook.react.devsupport.interfaces.DevSupportManager {

    void showNewJavaError(String message, Throwable e);

    void addCustomDevOption(String optionName, DevOptionHandler optionHandler);

    void showNewJSError(String message, ReadableArray details, int errorCookie);

    void updateJSError(String message, ReadableArray details, int errorCookie);

    void showDevOptionsDialog();

    @Override
    void setDevSupportEnabled(boolean isDevSupportEnabled);

    @Override
    boolean getDevSupportEnabled();

    DeveloperSettings getDevSettings();

    void onNewReactContextCreated(ReactContext reactContext);

    void onReactInstanceDestroyed(ReactContext reactContext);

    String getSourceMapUrl();

    String getSourceUrl();

    String getJSBundleURLForRemoteDebugging();

    String getDownloadedJSBundleFile();

    boolean hasUpToDateJSBundleInCache();

    void reloadSettings();

    void handleReloadJS();

    void isPackagerRunning(DevServerHelper.PackagerStatusCallback callback);
}
