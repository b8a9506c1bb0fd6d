package com.nd.hy.android.elearning.paycomponent.request.common;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The schedulers that the pay module's background work runs on.
 */
public final class SchedulerFactory {

    private SchedulerFactory() {
    }

    /**
     * Rx's unbounded IO pool, meant for blocking calls such as the store requests.
     */
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
