package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * JS module of the base bundle that takes view managers added to a running engine
 * (registered by {@link NdMainReactPackage}).
 */
public interface AdditionPackageJsModule extends JavaScriptModule {

    /**
     * @param viewManagerConstants UI-manager constants of the added view managers, as JSON object
     *                             text keyed by view manager name
     */
    void regViewManager(String viewManagerConstants);
}
