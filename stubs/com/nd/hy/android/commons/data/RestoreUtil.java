// Stand-in for the hy commons library's RestoreUtil (outside code): fills a page's @Restore fields
// from a bundle (arguments, intent extras or saved state) and saves them back into one.
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class RestoreUtil {

    private RestoreUtil() {
    }

    /** Sets each @Restore field of target whose key the bundle holds (a value of another type is skipped). */
    public static void loadState(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Field field : fields(target)) {
            String key = keyOf(field);
            Object value = bundle.containsKey(key) ? bundle.get(key) : null;
            if (value == null) {
                continue;
            }
            try {
                field.set(target, value);
            } catch (IllegalAccessException | IllegalArgumentException ignored) {
                // value of another type stored under the key: leave the field as it is
            }
        }
    }

    /** Puts each String, Parcelable or Serializable @Restore field of target into the bundle. */
    public static void saveState(Bundle bundle, Object target) {
        for (Field field : fields(target)) {
            try {
                Object value = field.get(target);
                String key = keyOf(field);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(key, (Serializable) value);
                }
            } catch (IllegalAccessException ignored) {
                // made accessible in fields()
            }
        }
    }

    private static List<Field> fields(Object target) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        return key.isEmpty() ? field.getName() : key;
    }
}
