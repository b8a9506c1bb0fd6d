package com.nd.android.react.wrapper.core.ndbridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import org.json.JSONException;

/**
 * The native side of a React page's JS bridge: holds the JS modules (objects) and JS classes
 * injected into the page, gives JS their method tables and runs the calls JS makes on them.
 */
public interface IBridge {

    /** Queues a module; JS sees it from the next {@link #getInjectedProperties()} on. */
    void injectToJs(String moduleName, IJsModule module);

    /** Adds an object that native methods called from this page can look up by name. */
    void injectContextObject(String name, Object object);

    /**
     * Calls a module method; the answer goes to the callbacks: [0] success, [1] failure,
     * [2] progress notifications.
     */
    void invokeMethod(ReactApplicationContext reactContext, String moduleName, String methodName,
                      String param, Callback... success);

    /** Calls a module method; the answer settles the JS promise with the id ptId. */
    void invokeWithPromise(ReactApplicationContext reactContext, int ptId, String moduleName,
                           String methodName, String param);

    /** Method tables of the injected modules, as JSON object text keyed by module name. */
    String getInjectedProperties() throws JSONException;

    /** Method tables of the injected classes, as JSON object text keyed by class name. */
    String getInjectedClassProperties() throws JSONException;

    /** Queues a class that JS may instantiate with {@link #newInstance}. */
    void injectClassToJs(String className, Class<? extends IJsInstance> instance);

    /**
     * Creates an instance of an injected class and makes it callable like a module.
     *
     * @param moduleName the injected class name
     * @param methodName the module name the new instance is called under
     * @param param      JSON object text handed to the class's JSONObject constructor, may be empty
     * @return the new instance, or null when it could not be created
     */
    Object newInstance(String moduleName, String methodName, String param);

    /** Removes a module or instance; later calls to it fail. */
    void removeInjectObject(String moduleName);
}
