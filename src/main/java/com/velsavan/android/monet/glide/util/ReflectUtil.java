package com.velsavan.android.monet.glide.util;

import com.velsavan.android.monet.core.MonetLogger;

import java.lang.reflect.Field;

/**
 * Reads and writes fields declared on an object's own class, private ones included; a missing
 * field reads as null and is not written.
 */
public class ReflectUtil {

    public static Object getField(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            MonetLogger.w("get field " + name + " fail: " + e);
            return null;
        }
    }

    public static void setField(Object object, String name, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            MonetLogger.w("set field " + name + " fail: " + e);
        }
    }
}
