package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * Creates one native view manager for a React context. Business code hands creators instead of
 * ready view managers, because a view manager belongs to the context it was created for.
 */
public interface ReactViewManagerCreator {

    /**
     * @param reactContext the context of the engine that will own the view manager
     * @return a new view manager, or null when this creator has nothing for that context
     */
    ViewManager createViewManager(ReactApplicationContext reactContext);
}
