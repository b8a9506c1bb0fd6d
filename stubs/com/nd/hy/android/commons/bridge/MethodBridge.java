// Stand-in for the hy commons library's MethodBridge (outside code): lets one module call methods
// that another module exported by name (@ExportMethod) without a compile-time link. call() runs
// every registered method of that name whose parameter count fits and returns the last result.
package com.nd.hy.android.commons.bridge;

import android.util.Log;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MethodBridge {
    private static final String TAG = "MethodBridge";
    private static final Map<String, List<WeakMethod>> METHODS = new HashMap<String, List<WeakMethod>>();

    private MethodBridge() {
    }

    public static synchronized void registerAnnotatedClass(Object target) {
        if (target == null) {
            return;
        }
        unregisterAnnotatedClass(target);
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                ExportMethod ann = method.getAnnotation(ExportMethod.class);
                if (ann == null) {
                    continue;
                }
                method.setAccessible(true);
                List<WeakMethod> list = METHODS.get(ann.name());
                if (list == null) {
                    list = new ArrayList<WeakMethod>();
                    METHODS.put(ann.name(), list);
                }
                list.add(new WeakMethod(target, method));
            }
        }
    }

    public static synchronized void unregisterAnnotatedClass(Object target) {
        WeakMethod.removeTarget(METHODS.values(), target);
    }

    public static Object call(String name, Object... args) {
        List<WeakMethod> entries;
        synchronized (MethodBridge.class) {
            List<WeakMethod> list = METHODS.get(name);
            entries = list == null ? new ArrayList<WeakMethod>() : new ArrayList<WeakMethod>(list);
        }
        Object[] callArgs = args == null ? new Object[0] : args;
        Object result = null;
        for (WeakMethod entry : entries) {
            Object target = entry.target.get();
            if (target == null || entry.method.getParameterTypes().length != callArgs.length) {
                continue;
            }
            try {
                result = entry.invoke(target, callArgs);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + entry.method, e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "arguments do not fit " + entry.method, e);
            }
        }
        return result;
    }
}
