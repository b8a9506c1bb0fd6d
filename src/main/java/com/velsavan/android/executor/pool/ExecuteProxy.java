package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * Runs tasks and runnables on the executor behind it.
 */
public interface ExecuteProxy {

    <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task, Params... params);

    /**
     * Takes a plain runnable, with no result or main-thread callbacks around it.
     */
    void execute(Runnable runnable);
}
