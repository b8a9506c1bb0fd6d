package com.velsavan.android.executor.pool;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

class AsyncTaskCompat {

    /**
     * Runs the task on the given executor, so tasks run side by side instead of on AsyncTask's
     * serial queue.
     */
    static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            Executor executor, AsyncTask<Params, Progress, Result> task, Params... params) {
        // A task runs only once: executeOnExecutor throws IllegalStateException for a task already
        // running or finished, and it must be called on the main thread.
        return task.executeOnExecutor(executor, params);
    }
}
