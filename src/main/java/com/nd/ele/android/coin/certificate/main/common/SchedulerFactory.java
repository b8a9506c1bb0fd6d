/*
 * Gives Rx work the IO scheduler from the executor-pool library's SchedulerCompat.
 */
package com.nd.ele.android.coin.certificate.main.common;

import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import rx.Scheduler;

public class SchedulerFactory {

    public static Scheduler getIoScheduler() {
        return SchedulerCompat.io();
    }
}
