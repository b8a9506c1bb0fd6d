package com.velsavan.android.executor.pool.rx;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * Hands RxJava the pool's io and computation schedulers in place of its own.
 */
public class RxSchedulerHook extends RxJavaSchedulersHook {

    @Override
    public Scheduler getIOScheduler() {
        // RxJava asks this hook for its schedulers, so these replace Schedulers.io() and
        // Schedulers.computation() app-wide.
        return SchedulerCompat.io();
    }

    @Override
    public Scheduler getComputationScheduler() {
        return SchedulerCompat.computation();
    }
}
