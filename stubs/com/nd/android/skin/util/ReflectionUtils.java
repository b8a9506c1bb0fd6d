package com.nd.android.skin.util;

import java.lang.reflect.Field;

/**
 * Stand-in for the skin library's ReflectionUtils, which is outside code: reads and writes
 * (private) fields declared anywhere in an object's class hierarchy.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /** The field with that name in the object's class or a superclass, made accessible; null if none. */
    public static Field getDeclaredField(Object object, String fieldName) {
        if (object == null || fieldName == null) {
            return null;
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        return null;
    }

    /** Sets the field when it exists; returns whether the value was written. */
    public static boolean setFieldValue(Object object, String fieldName, Object value) {
        Field f = getDeclaredField(object, fieldName);
        if (f == null) {
            return false;
        }
        try {
            f.set(object, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }
}
