/*
 * Connects JS calls to native modules. Modules and classes are first queued in the two processors.
 * When getInjectedProperties or getInjectedClassProperties runs, the queue is turned into a JSON
 * description for JS and a method or class table that goes to the shared JsMethodInvoker. Calls
 * from JS arrive later in invokeMethod or invokeWithPromise, which build a NativeContext from the
 * current activity, the system proxy, the context objects and the callbacks, then let the invoker
 * dispatch by module and method name. The JSON results accumulate, so modules queued after a first
 * read are merged in on the next one.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefJsBridge implements IBridge {


    //=======================注入对象的能力========================

    private JSONObject mInjectObjectProperties;
    private JSONObject mInjectClassProperties;
    private InjectClassProcessor mInjectClassProcessor = new InjectClassProcessor();
    private InjectObjectProcessor mInjectObjectProcessor = new InjectObjectProcessor();
    private JsMethodInvoker mJsMethodInvoker = new JsMethodInvoker();

    //通过Activity进行传递到各个接口，供业务使用
    protected Map<String, Object> mContextObjects;
    /**
     * Key into NdReactFragment.sSystemProxyCache; it stays 0 when the one-argument constructor is
     * used.
     */
    private int mFragmentInstanceId;

    /**
     * A null map is replaced by an empty one; otherwise the caller's map itself is kept, so
     * injectContextObject writes into it.
     */
    public DefJsBridge(Map<String, Object> contextObject) {
        if (contextObject == null) {
            this.mContextObjects = new HashMap<>();
        } else {
            this.mContextObjects = contextObject;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DefJsBridge(Map<String, Object> contextObject, int fragmentId) {
        this(contextObject);
        this.mFragmentInstanceId = fragmentId;
    }

    @Override
    public void injectToJs(String moduleName, IJsModule module) {
        // moduleName is not passed on; the module only joins the pending list and is described to
        // JS when getInjectedProperties next processes it.
        mInjectObjectProcessor.addPendingJsModule(module);
    }

    @Override
    public void injectContextObject(String name, Object object) {
        this.mContextObjects.put(name, object);
    }

    /**
     * An activity that implements ISystemProxy is used directly; otherwise the proxy is looked up
     * by fragment id. Returns null, with an error log, when there is no current activity or no
     * proxy.
     */
    private ISystemProxy getSystemProxy(ReactApplicationContext reactContext) {
        Activity activity = getActivity(reactContext);
        if (activity == null) {
            return null;
        }

        ISystemProxy systemProxy;
        if (activity instanceof ISystemProxy) {
            // 兼容activity的使用
            systemProxy = (ISystemProxy) activity;
        } else {
            // Fragment从SystemProxyCache中获取
            systemProxy = NdReactFragment.sSystemProxyCache.get(mFragmentInstanceId);
        }
        if (systemProxy == null) {
            Logger.e(DefJsBridge.class, "Activity Must extends NdReactActivity or Use Fragment which extends NdReactFragment");
            return null;
        }
        return systemProxy;
    }

    @Override
    public void invokeMethod(ReactApplicationContext reactContext,
                             final String moduleName,
                             final String methodName,
                             final String param,
                             final Callback... success) {
        // With no current activity or no system proxy the call is dropped after logging, and none
        // of the success callbacks is invoked.
        final Activity activity = getActivity(reactContext);
        if (activity == null) {
            return;
        }

        final ISystemProxy systemProxy = getSystemProxy(reactContext);
        if (systemProxy == null) {
            return;
        }

        final NativeContext nativeContext =
                new NativeContext(activity, systemProxy, mContextObjects,success);
        invoke(nativeContext, moduleName, methodName, param);

    }

    @Override
    public void invokeWithPromise(ReactApplicationContext reactContext,
                                  int ptId,
                                  final String moduleName,
                                  final String methodName,
                                  final String param) {
        final Activity activity = getActivity(reactContext);
        if (activity == null) {
            return;
        }

        final ISystemProxy systemProxy = getSystemProxy(reactContext);
        if (systemProxy == null) {
            return;
        }

        // The promise id is wrapped with the React context in an NdCallback, which the
        // NativeContext receives in place of plain callbacks.
        final NdCallback ndCallback = new NdCallback(reactContext, ptId);
        final NativeContext nativeContext
                = new NativeContext(activity, systemProxy, mContextObjects, ndCallback);
        invoke(nativeContext, moduleName, methodName, param);
    }

    protected void invoke(NativeContext nativeContext, String moduleName,
                                String methodName, String param) {
        // Only a non-null result is answered here through success; on a null result nothing is
        // sent from this method, as with JsProxyMethod's asynchronous calls, which answer later.
        String result = this.mJsMethodInvoker.invoke(nativeContext,moduleName,methodName,param);
        if (result != null) {
            nativeContext.success(result);
        }
    }

    protected Activity getActivity(ReactApplicationContext reactContext) {
        Activity activity = reactContext.getCurrentActivity(); // 获取当前注册的Activity
        if (activity == null) {
            Logger.e(DefJsBridge.class,  "reactContext.getCurrentActivity return null");
            return null;
        }
        return activity;
    }

    @Override
    public String getInjectedProperties() throws JSONException {
        // Processing the pending modules yields a proxy method table for the invoker and a module
        // table for JS.
        InjectObjectProcessor.ProcessResult processResult = mInjectObjectProcessor.process();
        if (processResult.proxyMethodTable != null) {
            mJsMethodInvoker.addJsMethodMap(processResult.proxyMethodTable);
        }
        // The new table is merged into the earlier result, so a module name described before keeps
        // its first definition.
        mInjectObjectProperties = mergeJSONObject(mInjectObjectProperties, processResult.getModuleTable());
        return mInjectObjectProperties.toString();
    }

    @Override
    public String getInjectedClassProperties() throws JSONException {

        // Same flow as getInjectedProperties but for classes: the class map goes to the invoker,
        // and the module table is merged into the accumulated class JSON.
        InjectClassProcessor.ProcessResult moduleTable = mInjectClassProcessor.process();
        if (moduleTable.jsClassMap != null) {
            mJsMethodInvoker.addClassMap(moduleTable.jsClassMap);
        }

        mInjectClassProperties = mergeJSONObject(mInjectClassProperties, moduleTable.getModuleTable());
        return mInjectClassProperties.toString();
    }

    @Override
    public void injectClassToJs(String className, Class<? extends IJsInstance> instance) {
        mInjectClassProcessor.addPendingJsClass(className, instance);
    }

    @Override
    public Object newInstance(String moduleName, String methodName, String param) {
        return mJsMethodInvoker.newInstance(moduleName, methodName, param);
    }

    @Override
    public void removeInjectObject(String moduleName) {
        this.mJsMethodInvoker.removeInjectObject(moduleName);
    }

    public int getFragmentInstanceId() {
        return mFragmentInstanceId;
    }

    /**
     * When one side is null the other is returned. Otherwise src is changed in place and returned:
     * a key of dest is added only if src lacks it, and a clash is logged and skipped, so src {a:1}
     * with dest {a:2, b:3} gives {a:1, b:3} and logs a as a duplicate.
     */
    private JSONObject mergeJSONObject(JSONObject src, JSONObject dest) throws JSONException {
        JSONObject result;
        if (src == null) {
            result = dest;
        } else if (dest == null) {
            result = src;
        } else {
            result = src;
            Iterator keys = dest.keys();
            while (keys.hasNext()) {
                String key = (String)keys.next();
                Object value = src.opt(key);
                if(value != null) {
                    Logger.e(DefJsBridge.class, "Duplicated Module: " + key);
                } else {
                    result.put(key, dest.get(key));
                }
            }
        }
        return result;
    }
}
