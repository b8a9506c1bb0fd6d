/*
 * Builds the worker pool that runs the per-table sync jobs.
 */
package com.nd.sdp.transaction.sdk.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 数据同步任务使用的线程池
 */
public class SyncThreadPool {
    public static ExecutorService build() {
        // With an unbounded LinkedBlockingQueue the pool never grows past its 3 core threads;
        // extra jobs wait in the queue instead.
        ExecutorService service = new ThreadPoolExecutor(
                3,
                6,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
        return service;
    }

}
