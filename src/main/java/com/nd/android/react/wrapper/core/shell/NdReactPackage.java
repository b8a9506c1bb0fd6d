package com.nd.android.react.wrapper.core.shell;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.NdReactContext;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wrapper's own package on every engine: the view managers of the global creators and the
 * native module {@link #MODULE_NAME}, through which JS reaches the page's {@link IBridge} (bound
 * with {@link #bindEnv} once a page takes the engine) and raises events to the host.
 */
public class NdReactPackage extends NdReactViewManagerPackage {

    public static final String MODULE_NAME = "NdReactBridge";

    /**
     * volatile so a new binding is seen by calls running on React's native-modules thread.
     */
    private volatile IBridge mBridge;
    /**
     * Empty until bound, so getEnvParam before bindEnv resolves "{}".
     */
    private volatile Map<String, Object> mEnv = Collections.emptyMap();

    public NdReactPackage(List<ReactViewManagerCreator> creators) {
        super(creators);
    }

    /**
     * Binds the page that uses this engine: JS calls go to bridge, and envMap (kept as the same
     * reference, so later puts are seen) is what JS reads with getEnvParam.
     */
    public void bindEnv(IBridge bridge, Map<String, Object> envMap) {
        mBridge = bridge;
        // A null envMap binds an immutable empty map.
        mEnv = envMap == null ? Collections.<String, Object>emptyMap() : envMap;
    }

    public IBridge getBridge() {
        return mBridge;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // One BridgeModule per React context. Each reads the package's current binding on every
        // call, so rebinding needs no new module.
        modules.add(new BridgeModule(reactContext, this));
        return modules;
    }

    /** Native module {@link #MODULE_NAME}; its calls fail while no page is bound. */
    public static class BridgeModule extends ReactContextBaseJavaModule {

        private static final String TAG = "NdReactBridge";
        private static final String E_NO_BRIDGE = "E_NO_BRIDGE";
        private final NdReactPackage mPackage;

        public BridgeModule(ReactApplicationContext reactContext, NdReactPackage ndReactPackage) {
            super(reactContext);
            mPackage = ndReactPackage;
        }

        @Override
        public String getName() {
            return MODULE_NAME;
        }

        /** Resolves with the method tables of the injected modules (JSON object text). */
        @ReactMethod
        public void getInjectedProperties(Promise promise) {
            // When null, bridgeOrReject has already rejected the promise.
            IBridge bridge = bridgeOrReject(promise);
            if (bridge != null) {
                try {
                    promise.resolve(bridge.getInjectedProperties());
                } catch (JSONException e) {
                    promise.reject(e);
                }
            }
        }

        /** Resolves with the method tables of the injected classes (JSON object text). */
        @ReactMethod
        public void getInjectedClassProperties(Promise promise) {
            IBridge bridge = bridgeOrReject(promise);
            if (bridge != null) {
                try {
                    promise.resolve(bridge.getInjectedClassProperties());
                } catch (JSONException e) {
                    promise.reject(e);
                }
            }
        }

        /** Calls a module method; the answer goes to success or fail. */
        @ReactMethod
        public void invokeMethod(String moduleName, String methodName, String param,
                                 Callback success, Callback fail) {
            IBridge bridge = mPackage.getBridge();
            if (bridge == null) {
                Log.e(TAG, "no page bound, call " + moduleName + "." + methodName + " failed");
                // With no bridge, only the fail callback runs; success is never called.
                fail.invoke("{\"message\":\"no_bridge\"}");
                return;
            }
            bridge.invokeMethod(getReactApplicationContext(), moduleName, methodName, param, success, fail);
        }

        /** Calls a module method; the answer comes as NdCallback events for promiseId. */
        @ReactMethod
        public void invokeWithPromise(int promiseId, String moduleName, String methodName, String param) {
            IBridge bridge = mPackage.getBridge();
            if (bridge == null) {
                Log.e(TAG, "no page bound, call " + moduleName + "." + methodName + " failed");
                // The failure goes out as an NdCallback event, because JS waits on promiseId, not
                // on a React Promise.
                new NdCallback(getReactApplicationContext(), promiseId).fail("{\"message\":\"no_bridge\"}");
                return;
            }
            bridge.invokeWithPromise(getReactApplicationContext(), promiseId, moduleName, methodName, param);
        }

        /** Creates an instance of an injected class, callable as instanceName; resolves with that name. */
        @ReactMethod
        public void newInstance(String className, String instanceName, String param, Promise promise) {
            IBridge bridge = bridgeOrReject(promise);
            if (bridge != null) {
                // Resolves with the name JS passed, since that name is how JS calls the new
                // instance.
                if (bridge.newInstance(className, instanceName, param) != null) {
                    promise.resolve(instanceName);
                } else {
                    promise.reject("E_NEW_INSTANCE", "cannot create " + className);
                }
            }
        }

        @ReactMethod
        public void removeInjectObject(String moduleName) {
            // With no page bound, the removal does nothing.
            IBridge bridge = mPackage.getBridge();
            if (bridge != null) {
                bridge.removeInjectObject(moduleName);
            }
        }

        /** Resolves with the page's parameters (JSON object text). */
        @ReactMethod
        public void getEnvParam(Promise promise) {
            // Read once, so a rebinding during the call cannot switch maps midway. Locking the map
            // keeps writers that lock it from changing it while it is copied.
            Map<String, Object> env = mPackage.mEnv;
            synchronized (env) {
                promise.resolve(new JSONObject(env).toString());
            }
        }

        /** Raises an event of the page to the host; param is JSON object text (may be empty). */
        @ReactMethod
        public void triggerEvent(String eventName, String param) {
            IBridge bridge = mPackage.getBridge();
            // hostId is 0 when nothing is bound or the bridge is not a DefJsBridge.
            int hostId = bridge instanceof DefJsBridge ? ((DefJsBridge) bridge).getFragmentInstanceId() : 0;
            // Returns false when no dispatcher is installed; the event is then dropped silently
            // here. Empty or malformed param arrives as an empty map.
            ReactEventCenterManager.getInstance().triggerEvent(
                    new NdReactContext(getReactApplicationContext(), hostId), eventName,
                    ReactEventCenterManager.toMap(param));
        }

        private IBridge bridgeOrReject(Promise promise) {
            IBridge bridge = mPackage.getBridge();
            if (bridge == null) {
                // Rejects and returns null; callers must not touch the promise again.
                promise.reject(E_NO_BRIDGE, "no page is bound to this engine");
            }
            return bridge;
        }
    }
}
