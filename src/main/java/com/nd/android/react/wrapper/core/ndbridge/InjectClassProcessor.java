package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.frame.js.IJsInstance;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues the classes injected into a page (classes JS may instantiate) and, on
 * {@link #process()}, hands them over with the method table JS reads for each.
 */
class InjectClassProcessor {

    private static final String TAG = "InjectClassProcessor";
    /**
     * Keyed by class name, so a repeat replaces the earlier class. Insertion order is kept for
     * jsClassMap.
     */
    private final Map<String, Class<? extends IJsInstance>> mPendingClasses = new LinkedHashMap<>();

    /** A class name queued again replaces the earlier class. */
    synchronized void addPendingJsClass(String className, Class<? extends IJsInstance> type) {
        // Bad entries are logged and dropped, never queued.
        if (TextUtils.isEmpty(className) || type == null) {
            Log.e(TAG, "cannot inject class " + className + ": " + type);
            return;
        }
        mPendingClasses.put(className, type);
    }

    /** Takes the classes queued since the last call. */
    ProcessResult process() throws JSONException {
        Map<String, Class<? extends IJsInstance>> classes;
        // Copy and clear under the lock. Classes queued while the tables are built wait for the
        // next call, and the reflection runs outside the lock.
        synchronized (this) {
            classes = new LinkedHashMap<>(mPendingClasses);
            mPendingClasses.clear();
        }
        ProcessResult result = new ProcessResult();
        for (Map.Entry<String, Class<? extends IJsInstance>> entry : classes.entrySet()) {
            result.jsClassMap.put(entry.getKey(), entry.getValue());
            // The table comes from the class itself; no instance exists until JS calls
            // newInstance.
            result.moduleTable.put(entry.getKey(), JsMethodInvoker.describe(JsMethodInvoker.findJsMethods(entry.getValue())));
        }
        return result;
    }

    static class ProcessResult {
        /** class name -> class */
        final Map<String, Class<? extends IJsInstance>> jsClassMap = new LinkedHashMap<>();
        private final JSONObject moduleTable = new JSONObject();

        /** class name -> method table of its instances, for JS (empty when nothing was queued) */
        JSONObject getModuleTable() {
            return moduleTable;
        }
    }
}
