/*
 * Reads and writes fields by name through reflection, looking only at fields declared on the
 * object's runtime class and not inherited ones. Failures print a stack trace and then either
 * leave the object unchanged or return null.
 */
package com.velsavan.android.executor.pool.util;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;

public class ReflectUtils {

    public ReflectUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An inherited or missing field is not found; the stack trace is printed and no value is
     * written.
     */
    public static void resetField(Object obj, String field, Object value) {
        try {
            Field featureFiled = obj.getClass().getDeclaredField(field);
            featureFiled.setAccessible(true);
            featureFiled.set(obj, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFiled(Object object, String... fieldNames) {
        Object value = object;
        for (String filedName : fieldNames) {
            value = getFiled(value, filedName);
            if (value == null) {
                return null;
            }
        }
        return (T) value;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFiled(Object object, String fieldName) {
        try {
            Field featureFiled = object.getClass().getDeclaredField(fieldName);
            featureFiled.setAccessible(true);
            return (T) featureFiled.get(object);
        } catch (NoSuchFieldException e) {
            // captured variables of anonymous classes are stored as "val$" fields
            if (!fieldName.startsWith("val$")) {
                return getFiled(object, "val$" + fieldName);
            } else {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
