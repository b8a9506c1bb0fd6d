package com.velsavan.android.executor.pool.provider;

import com.velsavan.android.executor.pool.rx.WorkerAnalysis;
import com.velsavan.android.executor.pool.util.SupportUtils;

import rx.Scheduler;
import rx.subscriptions.CompositeSubscription;

/**
 * The one analysis of the io scheduler's workers, whose subscriptions sit in their
 * "innerSubscription" field.
 */
public class WorkerAnalysisProvider {
    public static final WorkerAnalysis<Scheduler.Worker> WORKER_ANALYSIS = new WorkerAnalysis<Scheduler.Worker>() {
        @Override
        public CompositeSubscription getCompositeSubscription(Scheduler.Worker worker) {
            // Found by field name through reflection, so this depends on the worker class keeping
            // a field called "innerSubscription".
            return SupportUtils.getFiled(worker, "innerSubscription");
        }
    };
}
