/*
 * Shared static executors for background work; execute hands tasks to the cached pool.
 */
package com.nd.module_groupad.sdk.support;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {

    /**
     * A single worker, so tasks submitted here run one at a time in submission order.
     */
    public static ExecutorService fixedExecutor = Executors.newFixedThreadPool(1);

    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final void execute(Runnable r) {
        // The cached pool reuses idle threads and creates new ones as needed, so tasks are not
        // queued behind each other.
        cachedExecutor.execute(r);
    }
}
