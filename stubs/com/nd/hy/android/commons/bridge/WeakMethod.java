// Part of the stand-in for the hy commons library (outside code): a method registered on an object
// that is held weakly, as MethodBridge and the bus keep their exported methods and receivers.
package com.nd.hy.android.commons.bridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WeakMethod {
    public final WeakReference<Object> target;
    public final Method method;

    public WeakMethod(Object target, Method method) {
        this.target = new WeakReference<Object>(target);
        this.method = method;
    }

    /** Calls the method on the target; what the method throws is thrown again unwrapped. */
    public Object invoke(Object target, Object... args) throws IllegalAccessException {
        try {
            return method.invoke(target, args);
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

    /** Drops from each list the methods of the target and those whose object is gone. */
    public static void removeTarget(Collection<? extends List<WeakMethod>> lists, Object target) {
        for (List<WeakMethod> list : lists) {
            for (Iterator<WeakMethod> it = list.iterator(); it.hasNext(); ) {
                Object registered = it.next().target.get();
                if (registered == null || registered == target) {
                    it.remove();
                }
            }
        }
    }
}
