package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;

/**
 * Where the presenters run their server calls (io) and hand the answers to the views (ui).
 */
public interface BaseSchedulerProvider {

    /**
     * Presenters depend on this interface, so any schedulers can be passed to them.
     */
    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
