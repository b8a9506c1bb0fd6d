package com.nd.smartcan.commons.util.language;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for the SmartCan commons ReflectHelper, which is outside code: reflection helpers.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * The class given as the index-th type argument of the nearest generic superclass of clazz,
     * or Object.class when there is none.
     */
    public static Class getSuperClassGenericType(Class clazz, int index) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                if (index >= 0 && index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof Class) {
                        return (Class) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class) ((ParameterizedType) arg).getRawType();
                    }
                }
                return Object.class;
            }
        }
        return Object.class;
    }
}
