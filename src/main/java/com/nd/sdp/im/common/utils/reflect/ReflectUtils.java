package com.nd.sdp.im.common.utils.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Reflection helpers of the IM libraries. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** A new instance made through the class's no-argument constructor (private too); null when it can't. */
    public static <T> T createNoArgumentInstanceFromClass(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // A missing constructor, an abstract class or a throwing constructor all end here, and
            // the caller gets null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The class given as the first type argument of the nearest generic superclass, e.g. Foo for a
     * class extending Base&lt;Foo&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getTypicalClass(Class<?> clazz) {
        // Starts at clazz itself. A type variable or parameterized argument moves on to the next
        // superclass: for Sub extends Mid<Foo> with Mid<T> extends Base<T>, the answer is Foo.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        throw new IllegalArgumentException(clazz + " names no entity type");
    }
}
