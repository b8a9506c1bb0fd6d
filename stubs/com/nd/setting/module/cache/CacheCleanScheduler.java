// Stand-in for the setting module's CacheCleanScheduler (outside code): cleans the app's cache
// folder when it has grown past a size (the trigger value, in megabytes), now and then on a timer.
package com.nd.setting.module.cache;

import android.content.Context;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public final class CacheCleanScheduler {
    private static final long MB = 1024L * 1024L;
    private static Timer sTimer;
    private static long sTriggerMb = 5;

    private CacheCleanScheduler() {
    }

    public static synchronized void schedule(final Context context, long delayMillis, long periodMillis) {
        cancel(context);
        if (periodMillis <= 0) {
            return;
        }
        sTimer = new Timer("setting-cache-clean", true);
        sTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                cleanIfNeeded(context, sTriggerMb);
            }
        }, Math.max(0, delayMillis), periodMillis);
    }

    public static synchronized void cancel(Context context) {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }

    /** Cleans the cache folder if it holds more than triggerMb megabytes; true if it cleaned. */
    public static boolean cleanIfNeeded(Context context, long triggerMb) {
        if (triggerMb > 0) {
            sTriggerMb = triggerMb;
        }
        File dir = context == null ? null : context.getCacheDir();
        if (dir == null || size(dir) <= sTriggerMb * MB) {
            return false;
        }
        clean(context);
        return true;
    }

    /** Deletes everything in the app's cache folder; returns the bytes freed. */
    public static long clean(Context context) {
        File dir = context == null ? null : context.getCacheDir();
        if (dir == null) {
            return 0;
        }
        long before = size(dir);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return before - size(dir);
    }

    public static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
