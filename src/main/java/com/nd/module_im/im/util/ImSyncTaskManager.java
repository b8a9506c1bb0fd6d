package com.nd.module_im.im.util;

/**
 * Runs the IM data tasks that wait for the signed-in user's data to be synced. Nothing in this
 * build queues such a task, so there is none to run.
 */
public enum ImSyncTaskManager {
    INSTANCE;

    /**
     * Does nothing, so any number of calls has no effect.
     */
    public void syncPendingTasks() {
    }
}
