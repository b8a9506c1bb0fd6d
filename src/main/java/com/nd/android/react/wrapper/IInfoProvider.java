package com.nd.android.react.wrapper;

import com.facebook.react.ReactPackage;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;
import java.util.Map;

/**
 * Supplies what a React page injects into its engine: JS modules (objects), JS classes, extra
 * React packages and native view-manager creators. A getter may return null when it has nothing.
 */
public interface IInfoProvider {

    /** JS modules injected as objects, each under its entry name. */
    List<IJsModule> getInjectObjects();

    /** JS classes that the JS side may instantiate, keyed by their JS name. */
    Map<String, Class<? extends IJsInstance>> getInjectClasses();

    /** React packages registered on the engine in addition to the built-in ones. */
    List<ReactPackage> getCustomReactPackage();

    /** Creators of native view managers registered on the engine. */
    List<ReactViewManagerCreator> getViewManagerCreator();
}
