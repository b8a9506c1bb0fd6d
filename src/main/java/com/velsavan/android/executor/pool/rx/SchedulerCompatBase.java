package com.velsavan.android.executor.pool.rx;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;

/**
 * RxJava's own io and computation schedulers, used while the pool's hook is off.
 */
class SchedulerCompatBase {
    /**
     * Built once when the class loads, so every fallback use shares the same two schedulers.
     */
    static final Scheduler _SCHEDULER_IO = RxJavaSchedulersHook.createIoScheduler();
    static final Scheduler _SCHEDULER_COMPUTATION = RxJavaSchedulersHook.createComputationScheduler();
}
