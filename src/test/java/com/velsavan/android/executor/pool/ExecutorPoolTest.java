package com.velsavan.android.executor.pool;

import com.velsavan.android.executor.pool.rx.RxSchedulerHook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;

import static org.junit.Assert.assertTrue;

/** The shared thread pool, started by its content provider (which Android creates at the app's start). */
@RunWith(RobolectricTestRunner.class)
public class ExecutorPoolTest {

    @Test
    public void startHooksRxJavaAndIoWorkRunsOnThePoolsThreads() throws Exception {
        // The test starts nothing itself. Robolectric creates the app's content providers before
        // the test runs, so the hook must already be installed.
        assertTrue(RxJavaPlugins.getInstance().getSchedulersHook() instanceof RxSchedulerHook);

        // One slot is enough for the single task.
        final BlockingQueue<String> threads = new ArrayBlockingQueue<>(1);
        ShareExecutors.ioWork().execute(new Runnable() {
            @Override
            public void run() {
                threads.add(Thread.currentThread().getName());
            }
        });
        // This gives null if the task has not run within 5 seconds, and the message then shows
        // null.
        String thread = threads.poll(5, TimeUnit.SECONDS);
        assertTrue(thread, thread != null && thread.startsWith("EP_IO - "));
    }
}
