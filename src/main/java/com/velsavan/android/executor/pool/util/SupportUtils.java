/*
 * Static helpers: a process-wide on/off flag, checks by class name for whether optional classes
 * are present, and reflective field readers that swallow lookup errors and return null.
 * getFiledDeep chains getFiled so a path of field names can be followed, stopping at the first
 * null.
 */
package com.velsavan.android.executor.pool.util;

import java.lang.reflect.Field;

public class SupportUtils {
    /**
     * Global static flag, true by default, read and written without synchronization.
     */
    private static boolean sHoopEnabled = true;

    public static boolean isHoopEnabled() {
        return sHoopEnabled;
    }

    public static void setHoopEnabled(boolean enable) {
        sHoopEnabled = enable;
    }

    /**
     * Only ClassNotFoundException is caught, so linkage or initializer errors from Class.forName
     * still propagate.
     */
    public static boolean hasClass(String name) {
        boolean flag = false;
        try {
            Class cls = Class.forName(name);
            if (cls != null) {
                flag = true;
            }
        } catch (ClassNotFoundException e) {
            flag = false;
        }
        return flag;
    }

    public static final String UI_ACTIVITY = "com.velsavan.android.executor.pool.ui.ThreadActivity";

    /**
     * Returns null when the activity class is not in the app.
     */
    public static Class getUiClass() {
        try {
            Class cls = Class.forName(UI_ACTIVITY);
            if (cls != null) {
                return cls;
            }
        } catch (ClassNotFoundException e) {
        }
        return null;
    }

    public static boolean hasUsePoolUi() {
        return hasClass(UI_ACTIVITY);
    }

    public static boolean hasUseRxJava() {
        return hasClass("rx.plugins.RxJavaPlugins");
    }

    public static boolean hasSdpReporter() {
        return hasClass("com.nd.android.exception.ExceptionReporter");
    }

    /**
     * Only fields declared on the object's exact class are found, not inherited ones. A null
     * result can mean null arguments, a missing field, an access failure or a field that is really
     * null. The cast is unchecked, so a wrong T fails at the caller.
     */
    public static <T> T getFiled(Object object, String name) {
        T t = null;
        if (object == null || name == null) {
            return null;
        }
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            t = (T) field.get(object);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        return t;
    }

    /**
     * For example, getFiledDeep(a, "x", "y") gives a.x.y, or null if a.x is missing or null; with
     * no names it returns the object itself.
     */
    public static <T> T getFiledDeep(Object object, String... names) {
        if (object == null || names == null) {
            return null;
        }
        T temp = (T) object;
        for (String name : names) {
            if (temp == null) {
                break;
            }
            temp = getFiled(temp, name);
        }
        return temp;
    }

    public static String getFieldInfo(Object object, String name) {
        Object probe = getFiled(object, name);
        // Gives the class description of the field's value, or the text "null".
        return probe == null ? "null" : probe.getClass().toString();
    }
}
