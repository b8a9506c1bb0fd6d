package com.velsavan.android.executor.pool.rx;

import com.velsavan.android.executor.pool.provider.WorkerAnalysisProvider;

import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.internal.schedulers.CachedThreadScheduler;

/**
 * RxJava's cached thread scheduler on the pool's thread factory; each worker it makes is handed to
 * the worker analysis.
 */
public class RxCachedThreadScheduler extends Scheduler {
    private final CachedThreadScheduler mScheduler;

    public RxCachedThreadScheduler(ThreadFactory threadFactory) {
        mScheduler = new CachedThreadScheduler(threadFactory);
    }

    @Override
    public Worker createWorker() {
        // The worker is handed to the analysis before the caller gets it, so it is tracked before
        // anything is scheduled on it.
        Worker worker = mScheduler.createWorker();
        WorkerAnalysisProvider.WORKER_ANALYSIS.putWorker(worker);
        return worker;
    }
}
