/*
 * Names pool threads EP_, the given name, a dash and a counter from 1 (EP_io - 1, EP_io - 2),
 * creating them through ThreadManager so they are tracked.
 */
package com.velsavan.android.executor.pool.provider;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class PoolThreadFactory implements ThreadFactory {
    private static final String HOOP_PREFIX = "EP_";
    private String mPrefix;

    private AtomicLong mIndex = new AtomicLong(1);


    public PoolThreadFactory(@NonNull String threadName) {
        this.mPrefix = threadName + " - ";
    }


    @Override
    public Thread newThread(Runnable r) {
        return ThreadManager.createThread(genThreadName(), r);
    }

    protected String genThreadName() {
        return HOOP_PREFIX + mPrefix + mIndex.getAndAdd(1);
    }

    /**
     * ThreadMonitor uses this check to keep the EP_ marker when renaming.
     */
    public static boolean isEpoolThreadName(String name) {
        return name != null && name.startsWith(HOOP_PREFIX);
    }

    public static String getHoopPrefix() {
        return HOOP_PREFIX;
    }
}
