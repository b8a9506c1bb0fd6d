/*
 * Stand-in for the IM contact-cache SDK's CacheValue, which is outside code: what the cache holds
 * for a key.
 */
package com.nd.im.contactscache;

public class CacheValue<T> {

    private final T mValue;

    public CacheValue(T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }
}
