// Stand-in for the hy commons library's EventBus (outside code): a named-event bus. Receivers
// register an object whose @ReceiveEvents methods (no parameter, or one taking the event data) are
// called on the main thread for each event posted under one of their names. Sticky events are kept
// and handed to receivers that register later, until cleared.
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.hy.android.commons.bridge.WeakMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final String TAG = "hy.EventBus";
    private static final Object NO_DATA = new Object();
    private static final Map<String, List<WeakMethod>> SUBSCRIPTIONS = new HashMap<String, List<WeakMethod>>();
    private static final Map<String, Object> STICKY = new HashMap<String, Object>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static void registerAnnotatedReceiver(Object receiver) {
        if (receiver == null) {
            return;
        }
        Map<String, Object> stickyToDeliver = new HashMap<String, Object>();
        List<WeakMethod> added = new ArrayList<WeakMethod>();
        List<String> addedNames = new ArrayList<String>();
        synchronized (EventBus.class) {
            for (Class<?> cls = receiver.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
                    if (ann == null || method.getParameterTypes().length > 1) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (String name : ann.name()) {
                        if (isRegistered(name, receiver, method)) {
                            continue;
                        }
                        WeakMethod sub = new WeakMethod(receiver, method);
                        List<WeakMethod> list = SUBSCRIPTIONS.get(name);
                        if (list == null) {
                            list = new ArrayList<WeakMethod>();
                            SUBSCRIPTIONS.put(name, list);
                        }
                        list.add(sub);
                        if (STICKY.containsKey(name)) {
                            added.add(sub);
                            addedNames.add(name);
                            stickyToDeliver.put(name, STICKY.get(name));
                        }
                    }
                }
            }
        }
        for (int i = 0; i < added.size(); i++) {
            deliver(added.get(i), addedNames.get(i), stickyToDeliver.get(addedNames.get(i)));
        }
    }

    public static synchronized void unregisterAnnotatedReceiver(Object receiver) {
        WeakMethod.removeTarget(SUBSCRIPTIONS.values(), receiver);
    }

    public static void postEvent(String name) {
        post(name, NO_DATA, false);
    }

    public static void postEvent(String name, Object data) {
        post(name, data, false);
    }

    public static void postEventSticky(String name) {
        post(name, NO_DATA, true);
    }

    public static void postEventSticky(String name, Object data) {
        post(name, data, true);
    }

    public static synchronized void clearStickyEvents(String... names) {
        for (String name : names) {
            STICKY.remove(name);
        }
    }

    private static void post(String name, Object data, boolean sticky) {
        List<WeakMethod> targets;
        synchronized (EventBus.class) {
            if (sticky) {
                STICKY.put(name, data);
            }
            List<WeakMethod> list = SUBSCRIPTIONS.get(name);
            targets = list == null ? new ArrayList<WeakMethod>() : new ArrayList<WeakMethod>(list);
        }
        for (WeakMethod sub : targets) {
            deliver(sub, name, data);
        }
    }

    private static boolean isRegistered(String name, Object receiver, Method method) {
        List<WeakMethod> list = SUBSCRIPTIONS.get(name);
        if (list != null) {
            for (WeakMethod sub : list) {
                if (sub.target.get() == receiver && sub.method.equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void deliver(final WeakMethod sub, final String name, final Object data) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                Object target = sub.target.get();
                if (target == null) {
                    return;
                }
                Class<?>[] params = sub.method.getParameterTypes();
                try {
                    if (params.length == 0) {
                        sub.invoke(target);
                    } else {
                        Object arg = data == NO_DATA ? null : data;
                        if (arg == null && params[0].isPrimitive()) {
                            Log.w(TAG, "no data for primitive parameter of " + sub.method + " (" + name + ")");
                            return;
                        }
                        sub.invoke(target, arg);
                    }
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot call " + sub.method, e);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "event " + name + " data does not fit " + sub.method, e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            MAIN.post(call);
        }
    }
}
