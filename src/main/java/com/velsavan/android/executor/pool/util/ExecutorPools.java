package com.velsavan.android.executor.pool.util;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.velsavan.android.executor.pool.provider.PoolThreadFactory;
import com.velsavan.android.executor.pool.rx.SchedulerCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pools: io runs on the Rx io scheduler's threads, computation on a fixed pool of one
 * thread per processor, ui on the main thread.
 */
public class ExecutorPools {
    /**
     * At least two threads: a one-processor device gets 2, a four-processor one 4. A fixed pool's
     * threads stay alive when idle.
     */
    private static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()), new PoolThreadFactory("Computation"));
    private static final Executor UI = new Executor() {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Always posts, even from the main thread, so the command runs later and never inline.
            mHandler.post(command);
        }
    };
    private static Executor sIo;

    /**
     * Made on first use under the class lock, so only one SchedulerExecutor is ever created.
     */
    public static synchronized Executor io() {
        if (sIo == null) {
            sIo = new SchedulerExecutor(SchedulerCompat.io());
        }
        return sIo;
    }

    public static Executor computation() {
        return COMPUTATION;
    }

    public static Executor ui() {
        return UI;
    }
}
