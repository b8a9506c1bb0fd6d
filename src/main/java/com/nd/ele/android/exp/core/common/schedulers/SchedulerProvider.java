package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's schedulers: rx's io and computation pools and Android's main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider sInstance;

    private SchedulerProvider() {
    }

    /**
     * Synchronized, so two threads calling this for the first time at once still share one
     * instance.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchedulerProvider();
        }
        return sInstance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        // Android's main thread, the only one that may touch views.
        return AndroidSchedulers.mainThread();
    }
}
