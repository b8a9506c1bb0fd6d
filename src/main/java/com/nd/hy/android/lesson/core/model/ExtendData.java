package com.nd.hy.android.lesson.core.model;

import java.util.HashMap;

/**
 * Extra values that a platform model carries next to its own fields, read back by key.
 */
public class ExtendData extends HashMap<String, Object> {

    /**
     * Puts the value; with {@code override} false an existing value under the key is kept.
     */
    public Object put(String key, Object value, boolean override) {
        // An existing key is kept even when its value is null; that stored value is returned.
        if (!override && containsKey(key)) {
            return get(key);
        }
        // Returns the previous value, as HashMap.put does.
        return super.put(key, value);
    }
}
