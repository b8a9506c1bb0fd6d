/*
 * Thread that keeps its original name, runs its task at background priority and measures how long
 * it has run since run started.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.Locale;

public class PoolBackgroundThread extends Thread {
    /**
     * Name given at construction; ThreadManager shows it beside any later name.
     */
    private String mHoldName;
    private long mStartTime;
    private String mActionInfo;

    public PoolBackgroundThread(Runnable target, String name) {
        super(target, name);
        mHoldName = name;
    }

    /**
     * Builds on the held name, so repeated calls replace the action text: EP_io - 1 becomes EP_io
     * - 1 load.
     */
    public void setActionInfo(@NonNull String actionInfo){
        mActionInfo = actionInfo;
        setName(mHoldName + " " + actionInfo);
    }

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void run() {
        mStartTime = now();
        // Lowers both the Linux scheduling priority and the Java priority before the task runs.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        setPriority(Thread.MIN_PRIORITY);
        super.run();
    }

    public long costLiveTime() {
        return costLiveTime(now());
    }

    public long costLiveTime(long nowTime) {
        long diff = nowTime - mStartTime;
        // Negative differences are clamped to zero.
        return diff > 0 ? diff : 0;
    }

    public String getHoldName() {
        return mHoldName;
    }

    /**
     * Appends one frame whose file name is the running time, e.g. 1500ms, with line number 0.
     */
    @Override
    public StackTraceElement[] getStackTrace() {
        StackTraceElement[] stackTraceElements = super.getStackTrace();
        if (stackTraceElements == null) {
            return null;
        } else {
            StackTraceElement[] result = new StackTraceElement[stackTraceElements.length + 1];
            int i = 0;
            for (StackTraceElement el : stackTraceElements) {
                result[i++] = el;
            }
            String timeStr = String.format(Locale.getDefault(), "%dms", costLiveTime());
            result[i] = new StackTraceElement("declaringClass", "method", timeStr, 0);
            return result;
        }
    }
}
