/*
 * Hands out RxJava schedulers backed by this library's pools, with the choice for IO and
 * computation switched by SupportUtils.isHoopEnabled(). When the flag is off, io() and
 * computation() return the schedulers held by SchedulerCompatBase. The computation and main
 * schedulers wrap ExecutorPools when the class is loaded, and the IO scheduler is built on first
 * use unless one was set beforehand.
 */
package com.velsavan.android.executor.pool.rx;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;
import com.velsavan.android.executor.pool.util.ExecutorPools;
import com.velsavan.android.executor.pool.util.SupportUtils;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerCompat {

    private static Scheduler SCHEDULER_IO           = null;
    private static Scheduler SCHEDULER_COMPUTATION  = Schedulers.from(ExecutorPools.computation());
    private static Scheduler SCHEDULER_MAIN         = Schedulers.from(ExecutorPools.ui());

    public SchedulerCompat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置 IO 线程池
     * @param ioScheduler 线程池
     */
    public static void setIoScheduler(Scheduler ioScheduler) {
        SCHEDULER_IO = ioScheduler;
    }

    /**
     * 获取 CachedThreadScheduler
     *
     * @return {@link RxCachedThreadScheduler}
     */
    public static Scheduler io() {
        // The flag is checked on every call, so a cached or injected IO scheduler is ignored while
        // it is off.
        if (!SupportUtils.isHoopEnabled()) return SchedulerCompatBase._SCHEDULER_IO;
        if (SCHEDULER_IO == null) {
            // Double-checked creation makes callers that race on the first call share one
            // RxCachedThreadScheduler, whose threads come from a PoolThreadFactory tagged "IO".
            synchronized (SchedulerCompat.class) {
                if (SCHEDULER_IO == null) {
                    SCHEDULER_IO = new RxCachedThreadScheduler(new PoolThreadFactory("IO"));
                }
            }
        }
        return SCHEDULER_IO;
    }

    public static Scheduler computation() {
        return SupportUtils.isHoopEnabled() ? SCHEDULER_COMPUTATION : SchedulerCompatBase._SCHEDULER_COMPUTATION;
    }

    /**
     * 获取主线程池
     *
     * @return 调度用的 {@link Scheduler}
     */
    public static Scheduler ui() {
        return SCHEDULER_MAIN;
    }

}
