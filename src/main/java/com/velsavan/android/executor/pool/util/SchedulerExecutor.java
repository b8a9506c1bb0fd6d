package com.velsavan.android.executor.pool.util;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.functions.Action0;

/**
 * An Executor over an Rx scheduler: each command runs on a worker of its own, wrapped in a
 * {@link SchedulerExecutorAction} so WorkerAnalysis can find the command behind an action.
 */
public class SchedulerExecutor implements Executor {
    private final Scheduler mScheduler;

    public SchedulerExecutor(Scheduler scheduler) {
        mScheduler = scheduler;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // Each command gets a fresh worker, so commands never queue behind one another on one
        // worker.
        Scheduler.Worker worker = mScheduler.createWorker();
        worker.schedule(new SchedulerExecutorAction(command, worker));
    }

    public static class SchedulerExecutorAction implements Action0 {
        private final Runnable mCommand;
        private final Scheduler.Worker mWorker;

        SchedulerExecutorAction(Runnable command, Scheduler.Worker worker) {
            mCommand = command;
            mWorker = worker;
        }

        public Runnable getCommand() {
            return mCommand;
        }

        @Override
        public void call() {
            try {
                mCommand.run();
            } finally {
                // Unsubscribing in finally releases the worker even when the command throws, and
                // the exception still propagates.
                mWorker.unsubscribe();
            }
        }
    }
}
