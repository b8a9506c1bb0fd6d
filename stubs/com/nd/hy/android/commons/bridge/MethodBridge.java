// Stand-in for the hy commons library's MethodBridge (outside code): lets one module call methods
// that another module exported by name (@ExportMethod) without a compile-time link. call() runs
// every registered method of that name whose parameter count fits and returns the last result.
package com.nd.hy.android.commons.bridge;

import android.util.Log;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MethodBridge {
    private static final String TAG = "MethodBridge";
    private static final Map<String, List<Entry>> METHODS = new HashMap<String, List<Entry>>();

    private MethodBridge() {
    }

    private static final class Entry {
        final WeakReference<Object> target;
        final Method method;

        Entry(Object target, Method method) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
        }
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
                List<Entry> list = METHODS.get(ann.name());
                if (list == null) {
                    list = new ArrayList<Entry>();
                    METHODS.put(ann.name(), list);
                }
                list.add(new Entry(target, method));
            }
        }
    }

    public static synchronized void unregisterAnnotatedClass(Object target) {
        for (List<Entry> list : METHODS.values()) {
            for (Iterator<Entry> it = list.iterator(); it.hasNext(); ) {
                Object registered = it.next().target.get();
                if (registered == null || registered == target) {
                    it.remove();
                }
            }
        }
    }

    public static Object call(String name, Object... args) {
        List<Entry> entries;
        synchronized (MethodBridge.class) {
            List<Entry> list = METHODS.get(name);
            entries = list == null ? new ArrayList<Entry>() : new ArrayList<Entry>(list);
        }
        Object[] callArgs = args == null ? new Object[0] : args;
        Object result = null;
        for (Entry entry : entries) {
            Object target = entry.target.get();
            if (target == null || entry.method.getParameterTypes().length != callArgs.length) {
                continue;
            }
            try {
                result = entry.method.invoke(target, callArgs);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "cannot call " + entry.method, e);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "arguments do not fit " + entry.method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
        return result;
    }
}
