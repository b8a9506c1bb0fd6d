/*
 * Stand-in for Monet's MonetMixExecutor (outside code, kept in Glide's package): the thread pool
 * that runs Glide's source and disk cache jobs, on pool threads named "EP_Monet-<name> - <n>".
 */
package com.bumptech.glide.load.engine;

import com.velsavan.android.executor.pool.provider.PoolThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MonetMixExecutor extends ThreadPoolExecutor {

    /** As many threads as processors. */
    public MonetMixExecutor(String name) {
        this(name, Math.max(1, Runtime.getRuntime().availableProcessors()));
    }

    public MonetMixExecutor(String name, int threads) {
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new PoolThreadFactory("Monet-" + name));
    }
}
