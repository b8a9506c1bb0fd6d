package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues the JS modules injected into a page and, on {@link #process()}, turns the queued ones
 * into method tables: callable ones for the invoker and descriptions for JS.
 */
class InjectObjectProcessor {

    private static final String TAG = "InjectObjectProcessor";
    /**
     * Duplicate names are kept here and resolved only in process.
     */
    private final List<IJsModule> mPendingModules = new ArrayList<>();

    synchronized void addPendingJsModule(IJsModule module) {
        if (module != null) {
            mPendingModules.add(module);
        }
    }

    /** Takes the modules queued since the last call; a module name seen twice keeps the first. */
    ProcessResult process() throws JSONException {
        List<IJsModule> modules;
        synchronized (this) {
            // Copy and clear under the lock, so modules queued meanwhile go to the next call.
            modules = new ArrayList<>(mPendingModules);
            mPendingModules.clear();
        }
        ProcessResult result = new ProcessResult();
        for (IJsModule module : modules) {
            String name = module.getEntryName();
            if (TextUtils.isEmpty(name)) {
                Log.e(TAG, "module without entry name: " + module.getClass().getName());
            } else if (result.proxyMethodTable.containsKey(name)) {
                Log.e(TAG, "Duplicated Module: " + name);
            } else {
                // Both tables come from findJsMethods on the module's runtime class, so JS is told
                // of exactly the methods that can be invoked.
                result.proxyMethodTable.put(name, JsMethodInvoker.createProxyMethods(module));
                result.moduleTable.put(name, JsMethodInvoker.describe(JsMethodInvoker.findJsMethods(module.getClass())));
            }
        }
        return result;
    }

    static class ProcessResult {
        /** module name -> method name -> method bound to the module */
        final Map<String, Map<String, JsProxyMethod>> proxyMethodTable = new LinkedHashMap<>();
        private final JSONObject moduleTable = new JSONObject();

        /** module name -> its method table for JS (empty when nothing was queued) */
        JSONObject getModuleTable() {
            return moduleTable;
        }
    }
}
