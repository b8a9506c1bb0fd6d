package com.nd.android.weiboui.business;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Tasks (such as posts) that wait for a connection; start() runs the waiting ones. */
public final class PendingTaskManager {

    private static final PendingTaskManager INSTANCE = new PendingTaskManager();
    private final List<Runnable> pending = new ArrayList<>();

    private PendingTaskManager() {
    }

    public static PendingTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        pending.add(task);
    }

    public void start(Context context) {
        List<Runnable> run;
        synchronized (this) {
            // Copied and cleared under the lock, so tasks added during start wait for the next
            // call and none runs twice.
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            // Each task gets its own thread, so tasks run in parallel in no set order.
            new Thread(r).start();
        }
    }
}
