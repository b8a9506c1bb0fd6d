package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;
import android.os.Parcelable;

import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the {@link Restore} fields of a page (lesson or course study) from its extras / saved state and writes them
 * back when the state is saved.
 */
public final class RestoreFields {

    private RestoreFields() {
    }

    public static void restore(Object host, Bundle bundle) {
        // No bundle, such as a first start without extras, leaves every field untouched.
        if (bundle == null) {
            return;
        }
        for (Field field : fields(host)) {
            String key = keyOf(field);
            // A missing key keeps the field's current value.
            if (!bundle.containsKey(key)) {
                continue;
            }
            Object value = bundle.get(key);
            // Setting null into a primitive field would throw, so the field keeps its value
            // instead.
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            try {
                field.set(host, value);
            } catch (IllegalAccessException | IllegalArgumentException ignored) {
                // a value of another type under the key leaves the field as it is
            }
        }
    }

    public static void save(Object host, Bundle outState) {
        for (Field field : fields(host)) {
            try {
                Object value = field.get(host);
                String key = keyOf(field);
                // Parcelable is checked first, so a value that is both is stored as a Parcelable.
                // A null field writes no key; on re-creation the extras value then comes back,
                // because restore reads the extras first.
                if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (IllegalAccessException ignored) {
                // made accessible in fields()
            }
        }
    }

    private static List<Field> fields(Object host) {
        List<Field> result = new ArrayList<>();
        // Walks up through the superclasses, so @Restore fields of base classes count too, with
        // subclass fields listed first. If two classes use one key, save ends with the
        // superclass's value.
        for (Class<?> c = host.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    // Lets private and package-private fields be read and set.
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        // An empty key falls back to the field name; for example, a bare @Restore on mCatalog
        // would use the key "mCatalog".
        return key.isEmpty() ? field.getName() : key;
    }
}
