package com.nd.android.commons.bus;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the commons event bus, which is outside code. A process-wide, name-keyed event
 * bus: events are delivered synchronously, on the posting thread, to every receiver registered
 * for that name (a receiver registered with no names gets every event). Annotated receivers are
 * objects whose methods carry a "ReceiveEvents" annotation with a {@code name} element; those
 * methods are called with (), (data) or (eventName, data).
 */
public final class EventBus {

    private static final String TAG = "EventBus";
    private static final String ANNOTATION_NAME = "ReceiveEvents";

    /** Receiver -> event names (empty set = all events). Insertion order is delivery order. */
    private static final Map<EventReceiver, Set<String>> RECEIVERS = new LinkedHashMap<>();
    private static final Map<Object, List<AnnotatedReceiver>> ANNOTATED = new LinkedHashMap<>();

    private EventBus() {
    }

    public static void registerReceiver(EventReceiver receiver, String... eventNames) {
        if (receiver == null) {
            return;
        }
        synchronized (RECEIVERS) {
            Set<String> names = RECEIVERS.get(receiver);
            if (names == null) {
                names = new HashSet<>();
                RECEIVERS.put(receiver, names);
            }
            if (eventNames != null) {
                names.addAll(Arrays.asList(eventNames));
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        synchronized (RECEIVERS) {
            RECEIVERS.remove(receiver);
        }
    }

    public static void registerAnnotatedReceiver(Object target) {
        if (target == null) {
            return;
        }
        List<AnnotatedReceiver> found = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                String[] names = annotatedNames(m);
                if (names != null && m.getParameterTypes().length <= 2) {
                    m.setAccessible(true);
                    found.add(new AnnotatedReceiver(target, m, names));
                }
            }
        }
        synchronized (RECEIVERS) {
            ANNOTATED.put(target, found);
        }
    }

    public static void unregisterAnnotatedReceiver(Object target) {
        synchronized (RECEIVERS) {
            ANNOTATED.remove(target);
        }
    }

    public static void postEvent(String eventName) {
        postEvent(eventName, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(String eventName, Object data) {
        List<EventReceiver> receivers = new ArrayList<>();
        List<AnnotatedReceiver> methods = new ArrayList<>();
        synchronized (RECEIVERS) {
            for (Map.Entry<EventReceiver, Set<String>> e : RECEIVERS.entrySet()) {
                if (e.getValue().isEmpty() || e.getValue().contains(eventName)) {
                    receivers.add(e.getKey());
                }
            }
            for (List<AnnotatedReceiver> list : ANNOTATED.values()) {
                for (AnnotatedReceiver r : list) {
                    if (r.names.contains(eventName)) {
                        methods.add(r);
                    }
                }
            }
        }
        for (EventReceiver r : receivers) {
            try {
                r.onEvent(eventName, data);
            } catch (ClassCastException e) {
                Log.w(TAG, "receiver " + r + " does not take the data of " + eventName, e);
            }
        }
        for (AnnotatedReceiver r : methods) {
            r.invoke(eventName, data);
        }
    }

    private static String[] annotatedNames(Method m) {
        for (Annotation a : m.getAnnotations()) {
            if (!ANNOTATION_NAME.equals(a.annotationType().getSimpleName())) {
                continue;
            }
            try {
                Object value = a.annotationType().getMethod("name").invoke(a);
                if (value instanceof String[]) {
                    return (String[]) value;
                }
                return value == null ? null : new String[]{value.toString()};
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "unreadable annotation on " + m, e);
            }
        }
        return null;
    }

    private static final class AnnotatedReceiver {
        final Object target;
        final Method method;
        final Set<String> names;

        AnnotatedReceiver(Object target, Method method, String[] names) {
            this.target = target;
            this.method = method;
            this.names = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(names)));
        }

        void invoke(String eventName, Object data) {
            Class<?>[] types = method.getParameterTypes();
            try {
                if (types.length == 0) {
                    method.invoke(target);
                } else if (types.length == 1) {
                    if (data == null || types[0].isInstance(data)) {
                        method.invoke(target, data);
                    }
                } else if (data == null || types[1].isInstance(data)) {
                    method.invoke(target, eventName, data);
                }
            } catch (IllegalAccessException e) {
                Log.w(TAG, "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
