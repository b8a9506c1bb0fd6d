package com.velsavan.android.executor.pool.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtil {

    /**
     * True for collections, maps and arrays.
     */
    public static boolean isCollectionType(Object target) {
        // Null is none of these.
        return target instanceof Collection || target instanceof Map
                || (target != null && target.getClass().isArray());
    }

    /**
     * Lists the items one a line, nested ones indented by two spaces a level, e.g. "[\n  a\n  b\n]".
     */
    public static String collectionToStr(Object target, int depth) {
        Iterable<?> items;
        if (target instanceof Map) {
            // Maps are listed by entry, each shown by its toString (e.g. "k=v"), so collection
            // values inside a map are not expanded.
            items = ((Map<?, ?>) target).entrySet();
        } else if (target instanceof Collection) {
            items = (Collection<?>) target;
        } else if (target != null && target.getClass().isArray()) {
            // Arrays of any component type, primitives included, are read through reflection, and
            // primitive items come back boxed.
            int length = Array.getLength(target);
            List<Object> list = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                list.add(Array.get(target, i));
            }
            items = list;
        } else {
            // Anything else, null included, goes through String.valueOf; null prints as "null".
            return String.valueOf(target);
        }
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            indent.append("  ");
        }
        // E.g. depth 0 with [a, [b]] gives "[\n  a\n  [\n    b\n  ]\n]"; each closing bracket
        // lines up with the line that opened it.
        StringBuilder result = new StringBuilder("[\n");
        for (Object item : items) {
            result.append(indent).append("  ")
                    .append(isCollectionType(item) ? collectionToStr(item, depth + 1) : String.valueOf(item))
                    .append('\n');
        }
        return result.append(indent).append(']').toString();
    }
}
