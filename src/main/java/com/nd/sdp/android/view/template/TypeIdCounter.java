package com.nd.sdp.android.view.template;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the view type ids of the template builders, one new id a call.
 */
public final class TypeIdCounter {

    /**
     * Starts at 1 and only grows, so ids are never 0 and never repeat within a process, even
     * across threads.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private TypeIdCounter() {
    }

    public static int genIdForType() {
        return sNextId.getAndIncrement();
    }
}
