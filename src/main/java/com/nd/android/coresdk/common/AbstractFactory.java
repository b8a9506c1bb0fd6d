package com.nd.android.coresdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps one product per key: get(key) gives the product registered for it, or null. */
public abstract class AbstractFactory<K, V> {
    /**
     * A concurrent map, so lookups and registration may run on different threads; it holds no null
     * keys or values, so null ones are ignored.
     */
    private final Map<K, V> mProducts = new ConcurrentHashMap<>();

    public V get(K key) {
        return key == null ? null : mProducts.get(key);
    }

    /** Registers the product for the key, in place of one registered before. */
    public void register(K key, V product) {
        if (key != null && product != null) {
            mProducts.put(key, product);
        }
    }
}
