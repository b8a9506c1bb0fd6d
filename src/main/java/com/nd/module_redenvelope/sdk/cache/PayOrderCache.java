/*
 * Process-wide set of order id strings: add records one, contains checks it, and clear empties the
 * set; adding the same id twice keeps one entry.
 */
package com.nd.module_redenvelope.sdk.cache;

import java.util.HashSet;
import java.util.Set;

public final class PayOrderCache {

    private static volatile PayOrderCache instance;
    private Set<String> orderIds = new HashSet<String>();

    public static PayOrderCache getInstance() {
        if (instance == null) {
            instance = new PayOrderCache();
        }
        return instance;
    }

    public void add(String orderId) {
        orderIds.add(orderId);
    }

    public void clear() {
        orderIds.clear();
    }

    public boolean contains(String orderId) {
        return orderIds.contains(orderId);
    }

}
