package com.velsavan.android.executor.pool.monitor;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.velsavan.android.executor.pool.ShareExecutors;

/**
 * Runs its task once, on the io pool, when the app's pages are first hidden, so the report is sent
 * while the user is not using the app.
 */
class PostOnCallback implements ComponentCallbacks2 {
    private final Context mContext;
    private final Runnable mTask;

    PostOnCallback(Context context, Runnable task) {
        // Only the application context is kept, so the callback holds no Activity while it waits
        // for the first trim.
        mContext = context.getApplicationContext();
        mTask = task;
    }

    void register() {
        mContext.registerComponentCallbacks(this);
    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN and every higher level trigger it, so the first of them fires the task.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            // Unregistering first makes later trims skip the task, so it runs once. The io pool
            // keeps it off the thread that delivers the callback.
            mContext.unregisterComponentCallbacks(this);
            ShareExecutors.ioWork().execute(mTask);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
