// Replaces react-native 0.20.1's com.facebook.react.bridge.CatalystInstance with the same API
// (every method kept, so 0.20.1's CatalystInstanceImpl still implements it) plus newer React
// Native's extendNativeModules, which the first commit calls.
package com.facebook.react.bridge;

import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.util.Collection;

public interface CatalystInstance {
    void runJSBundle();

    void invokeCallback(int callbackID, NativeArray arguments);

    void destroy();

    boolean isDestroyed();

    void initialize();

    ReactQueueConfiguration getReactQueueConfiguration();

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    Collection<NativeModule> getNativeModules();

    void handleMemoryPressure(MemoryPressure level);

    void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener);

    void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener);

    boolean supportsProfiling();

    void startProfiler(String title);

    void stopProfiler(String title, String filename);

    void setGlobalVariable(String propName, String jsonValue);

    /**
     * Adds native modules to a running instance. The 0.20.1 bridge hands JS its module table once,
     * when the instance starts, so it cannot do this.
     *
     * @throws UnsupportedOperationException always, on this engine
     */
    default void extendNativeModules(NativeModuleRegistry modules) {
        throw new UnsupportedOperationException(
                "react-native 0.20.1 cannot add native modules to a running CatalystInstance");
    }
}
