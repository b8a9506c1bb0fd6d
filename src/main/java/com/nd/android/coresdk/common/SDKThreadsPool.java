package com.nd.android.coresdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The IM core's threads. */
public final class SDKThreadsPool {
    /** One thread, so database writes run in the order they were asked for. */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();

    private SDKThreadsPool() {
    }

    /**
     * A task that blocks delays every task queued behind it on this single thread.
     */
    public static ExecutorService getDbExecutor() {
        return DB_EXECUTOR;
    }
}
