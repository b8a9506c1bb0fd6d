package com.nd.android.react.wrapper.core.event;

import android.util.Log;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.nd.android.react.wrapper.NdReactContext;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;
import com.nd.android.react.wrapper.core.shell.NdReactInstanceManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event hub between React pages and the host: events raised by pages go to the dispatcher given to
 * {@link #init}, and host events are emitted to every live React context through
 * RCTDeviceEventEmitter, unless an interceptor stops them.
 */
public final class ReactEventCenterManager {

    private static final String TAG = "ReactEventCenterManager";
    /**
     * volatile so a thread reading sInstance outside the lock in getInstance sees a fully built
     * center.
     */
    private static volatile ReactEventCenterManager sInstance;

    private final INdReactEventDispatch mDispatch;
    private final List<ReactEventInterceptor> mInterceptors = new CopyOnWriteArrayList<>();

    private ReactEventCenterManager(INdReactEventDispatch dispatch) {
        mDispatch = dispatch;
    }

    /** Installs the dispatcher; replaces any earlier center, including its interceptors. */
    public static synchronized void init(INdReactEventDispatch dispatch) {
        // Callers that kept the previous center still use its dispatcher and interceptors.
        sInstance = new ReactEventCenterManager(dispatch);
    }

    /** The current center; one without a dispatcher when {@link #init} was not called. */
    public static ReactEventCenterManager getInstance() {
        // Double-checked locking. After init has run, the lock is never taken again.
        if (sInstance == null) {
            synchronized (ReactEventCenterManager.class) {
                if (sInstance == null) {
                    sInstance = new ReactEventCenterManager(null);
                }
            }
        }
        return sInstance;
    }

    public void addInterceptor(ReactEventInterceptor interceptor) {
        // contains (by equals) keeps each interceptor in the list once. The copy-on-write list
        // lets interceptors be added while an event is being checked.
        if (interceptor != null && !mInterceptors.contains(interceptor)) {
            mInterceptors.add(interceptor);
        }
    }

    /**
     * Passes an event raised by a React page to the host.
     *
     * @return false when no dispatcher is installed
     */
    public boolean triggerEvent(NdReactContext context, String eventName, Map<String, Object> param) {
        if (mDispatch == null) {
            Log.w(TAG, "no dispatcher installed, event dropped: " + eventName);
            return false;
        }
        mDispatch.triggerEvent(context, eventName, param);
        return true;
    }

    /**
     * Emits an event to every live React context.
     *
     * @param eventName event name seen by JS listeners
     * @param param     JSON object text, passed to JS as it is
     * @return the number of contexts the event was emitted to; 0 when it was intercepted
     */
    public int sendEventToReact(String eventName, String param) {
        // Interceptors run before any context is reached, so an intercepted event goes to no page
        // at all.
        if (isIntercepted(eventName, param)) {
            return 0;
        }
        int count = 0;
        for (NdReactInstance instance : NdReactInstanceManager.getInstance().getActiveInstances()) {
            ReactContext reactContext = instance.getReactInstanceManager().getCurrentReactContext();
            // Contexts still loading or already torn down are skipped and not counted.
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, param);
                count++;
            }
        }
        return count;
    }

    private boolean isIntercepted(String eventName, String param) {
        // With no interceptors the param is never parsed.
        if (mInterceptors.isEmpty()) {
            return false;
        }
        // Parsed once; every interceptor gets the same mutable map, so changes one makes are seen
        // by the later ones.
        Map<String, Object> paramMap = toMap(param);
        for (ReactEventInterceptor interceptor : mInterceptors) {
            if (interceptor.triggerEvent(eventName, paramMap)) {
                return true;
            }
        }
        return false;
    }

    /** The event parameter's JSON object as a map (empty when it is none or not an object). */
    public static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values stay as org.json gives them: nested JSONObject or JSONArray rather than
                // maps, and JSON null as JSONObject.NULL.
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // Text that is not a JSON object fails in the constructor, so the map is returned
            // empty rather than partly filled.
            Log.w(TAG, "event param is not a JSON object: " + json);
        }
        return map;
    }
}
