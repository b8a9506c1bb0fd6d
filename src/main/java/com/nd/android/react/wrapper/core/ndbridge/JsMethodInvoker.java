package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the JS calls of one page: holds the callable modules (injected objects and instances of
 * injected classes), each a table of its {@link JsMethod} methods, and the injected classes.
 * Also holds the rules for which methods JS can call, shared by the two inject processors.
 */
class JsMethodInvoker {

    private static final String TAG = "JsMethodInvoker";
    /**
     * Both errors are JSON object text, like other answers passed to fail.
     */
    static final String ERROR_NO_METHOD = "{\"message\":\"method_not_found\"}";
    static final String ERROR_PARAM = "{\"message\":\"param_error\"}";

    /** module name -> method name -> method bound to the module's object */
    private final Map<String, Map<String, JsProxyMethod>> mModules = new ConcurrentHashMap<>();
    private final Map<String, Class<? extends IJsInstance>> mClasses = new ConcurrentHashMap<>();

    /** Adds modules; a module name already known keeps its first methods. */
    void addJsMethodMap(Map<String, Map<String, JsProxyMethod>> proxyMethodTable) {
        for (Map.Entry<String, Map<String, JsProxyMethod>> entry : proxyMethodTable.entrySet()) {
            if (mModules.containsKey(entry.getKey())) {
                Log.e(TAG, "Duplicated Module: " + entry.getKey());
            } else {
                mModules.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Adds classes JS may instantiate; a class name already known keeps its first class. */
    void addClassMap(Map<String, Class<? extends IJsInstance>> jsClassMap) {
        for (Map.Entry<String, Class<? extends IJsInstance>> entry : jsClassMap.entrySet()) {
            if (mClasses.containsKey(entry.getKey())) {
                Log.e(TAG, "Duplicated Class: " + entry.getKey());
            } else {
                mClasses.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Calls moduleName.methodName with param (JSON object text, empty for none).
     *
     * @return the result of a synchronous method, or null (asynchronous method, no result, or an
     * error, which has then been passed to nativeContext.fail)
     */
    String invoke(NativeContext nativeContext, String moduleName, String methodName, String param) {
        // A null name would throw in ConcurrentHashMap.get, so it is treated as unknown.
        Map<String, JsProxyMethod> methods = moduleName == null ? null : mModules.get(moduleName);
        JsProxyMethod method = methods == null || methodName == null ? null : methods.get(methodName);
        if (method == null) {
            Log.e(TAG, "no method " + moduleName + "." + methodName);
            nativeContext.fail(ERROR_NO_METHOD);
            return null;
        }
        // null or "" becomes {}. Text that is not a JSON object fails with ERROR_PARAM, and the
        // method is never called.
        JSONObject arg = parseParam(param);
        if (arg == null) {
            Log.e(TAG, "param of " + moduleName + "." + methodName + " is not a JSON object: " + param);
            nativeContext.fail(ERROR_PARAM);
            return null;
        }
        return method.invoke(nativeContext, arg);
    }

    /**
     * Creates an instance of an injected class, using its public constructor taking a JSONObject
     * (given the parsed param) or else its public no-argument one, and registers it as the module
     * instanceName (replacing any module of that name).
     *
     * @return the instance, or null when the class is unknown or could not be created
     */
    Object newInstance(String className, String instanceName, String param) {
        Class<? extends IJsInstance> type = className == null ? null : mClasses.get(className);
        // An empty instance name is refused, since JS could not address the instance.
        if (type == null || TextUtils.isEmpty(instanceName)) {
            Log.e(TAG, "cannot create " + className + " as " + instanceName);
            return null;
        }
        JSONObject arg = parseParam(param);
        if (arg == null) {
            Log.e(TAG, "param of new " + className + " is not a JSON object: " + param);
            return null;
        }
        Object instance;
        try {
            Constructor<? extends IJsInstance> constructor;
            try {
                // The JSONObject constructor is preferred. The no-argument one is used only when
                // the class has none, and then the param is ignored.
                constructor = type.getConstructor(JSONObject.class);
                instance = constructor.newInstance(arg);
            } catch (NoSuchMethodException e) {
                instance = type.getConstructor().newInstance();
            }
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
        // Plain put replaces any module of that name, unlike addJsMethodMap, which keeps the
        // first.
        mModules.put(instanceName, createProxyMethods(instance));
        return instance;
    }

    void removeInjectObject(String moduleName) {
        if (moduleName != null) {
            mModules.remove(moduleName);
        }
    }

    private static JSONObject parseParam(String param) {
        // null and "" both mean no param.
        if (TextUtils.isEmpty(param)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(param);
        } catch (JSONException e) {
            // null marks unparseable text, distinct from an empty object.
            return null;
        }
    }

    //--------------------------- method tables ---------------------------

    /**
     * The methods of type JS can call, by name: public methods annotated {@link JsMethod} whose
     * parameters are (INativeContext) or (INativeContext, JSONObject). Of several with one name the
     * first in signature order is kept.
     */
    static Map<String, Method> findJsMethods(Class<?> type) {
        // getMethods lists public methods only, inherited ones included.
        Method[] candidates = type.getMethods();
        // getMethods has no fixed order. Sorting by toString makes the pick among same-name
        // methods stable. Two overloads whose text matches up to the parameter list sort (ctx)
        // before (ctx, JSONObject), because ')' precedes ','.
        Arrays.sort(candidates, new Comparator<Method>() {
            @Override
            public int compare(Method a, Method b) {
                return a.toString().compareTo(b.toString());
            }
        });
        Map<String, Method> methods = new LinkedHashMap<>();
        for (Method method : candidates) {
            // Static methods are skipped even when annotated.
            if (method.getAnnotation(JsMethod.class) == null || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            // A NativeContext and a JSONObject are what get passed in. Each parameter type must
            // accept them, so supertypes such as INativeContext or Object qualify.
            boolean callable = params.length >= 1 && params.length <= 2
                    && params[0].isAssignableFrom(NativeContext.class)
                    && (params.length == 1 || params[1].isAssignableFrom(JSONObject.class));
            if (!callable) {
                Log.w(TAG, "not callable from JS (parameters): " + method);
            } else if (methods.containsKey(method.getName())) {
                Log.w(TAG, "overload not callable from JS: " + method);
            } else {
                methods.put(method.getName(), method);
            }
        }
        return methods;
    }

    /** The JS-callable methods of instance, bound to it. */
    static Map<String, JsProxyMethod> createProxyMethods(Object instance) {
        Map<String, JsProxyMethod> proxies = new LinkedHashMap<>();
        // Uses the runtime class, so methods declared in subclasses count.
        for (Map.Entry<String, Method> entry : findJsMethods(instance.getClass()).entrySet()) {
            Method method = entry.getValue();
            proxies.put(entry.getKey(), new JsProxyMethod(instance, method,
                    method.getAnnotation(JsMethod.class).sync(), true));
        }
        return proxies;
    }

    /**
     * The table JS reads for one module or class: {method name: {"sync": bool, "promise": bool}}.
     * Every method can be called with a promise (invokeWithPromise) as well as with callbacks.
     */
    static JSONObject describe(Map<String, Method> methods) throws JSONException {
        JSONObject table = new JSONObject();
        for (Map.Entry<String, Method> entry : methods.entrySet()) {
            JSONObject info = new JSONObject();
            info.put("sync", entry.getValue().getAnnotation(JsMethod.class).sync());
            // Always true, so JS may call any method with either invokeWithPromise or callbacks.
            info.put("promise", true);
            table.put(entry.getKey(), info);
        }
        return table;
    }
}
