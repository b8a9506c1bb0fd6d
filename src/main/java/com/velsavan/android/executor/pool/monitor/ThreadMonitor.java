/*
 * Watches RxJava work threads for runaway duplicates. monitorCurrentThread hands the calling
 * thread and its OnSubscribe to a single background executor. There, run renames the thread after
 * the user class found behind the subscription, then counts live threads that carry the same name.
 * When a name reaches MIN_COUNT_FOR_REPORT copies and its peak has changed since the last save,
 * the count is written to shared preferences, along with monitoring cost, app uptime and the
 * thread total. uploadRecords later turns saved counts into pending errors, schedules reportError
 * and sets hasUpload, which requestMonitor requires before it counts anything.
 */
package com.velsavan.android.executor.pool.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velsavan.android.executor.pool.provider.PoolBackgroundThread;
import com.velsavan.android.executor.pool.provider.PoolThreadFactory;
import com.velsavan.android.executor.pool.util.ContextUtil;
import com.velsavan.android.executor.pool.util.Logger;
import com.velsavan.android.executor.pool.util.ReflectUtils;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionSubscriber;

public class ThreadMonitor implements Runnable {
    /**
     * Preferences file holding one int per thread name: the highest same-name count saved for it.
     */
    private static final String SP_KEY = "epool-upload";
    /**
     * Preferences file holding the CostTime, UseTime and TotalCount figures sent with a report.
     */
    private static final String SP_KEY_EXT = "epool-upload-ext";
    /**
     * Per-name save state, reached only through run.
     */
    private static Map<String, RecordInfo> records = new ConcurrentHashMap<>();
    /**
     * Evaluated once at class load; when false, neither monitoring nor upload does anything.
     */
    private static Boolean hasReporter = SupportUtils.hasSdpReporter();
    /**
     * Same-name threads needed before a name is recorded: 4 in debug builds, 8 otherwise.
     */
    @SuppressWarnings("PointlessArithmeticExpression")
    private static final int MIN_COUNT_FOR_REPORT = Logger.isDebug() ? 1 * 4 : 8;
    /**
     * Filled by uploadRecords and cleared by reportError after posting.
     */
    private static final List<ReportThreadCountError> THREAD_COUNT_ERRORS = new ArrayList<>();
    /**
     * Enumerated thread total at the last successful save, used in requestMonitor to spot a new
     * peak.
     */
    private static AtomicInteger totalThreadCount = new AtomicInteger();
    /**
     * Milliseconds spent by every run in renaming and counting, saved as CostTime.
     */
    private static final AtomicLong costTimeTotal = new AtomicLong();
    /**
     * Taken at class load; saveRecord subtracts it to get UseTime.
     */
    private static final long APP_START_TIME = SystemClock.elapsedRealtime();
    public static boolean hasUpload = false;
    /**
     * Weak so a queued task does not keep the thread or subscription alive; run does nothing if
     * either was collected.
     */
    private WeakReference<Thread> threadRef;
    private WeakReference<Observable.OnSubscribe> onSubscribeRef;
    /**
     * Written as TotalCount only when positive.
     */
    private int totalCountPost;

    public ThreadMonitor(Thread thread, Observable.OnSubscribe onSubscribe) {
        this.threadRef = new WeakReference<>(thread);
        this.onSubscribeRef = new WeakReference<>(onSubscribe);
    }

    /**
     * Monitor tasks run one at a time, in submission order, on one background-priority thread.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new PoolBackgroundThread(r, "EPool-ThreadMonitor");
        }
    });

    /**
     * Must be called on the thread doing the Rx work, since it captures Thread.currentThread().
     */
    public static void monitorCurrentThread(Observable.OnSubscribe onSubscribe) {
        if (hasReporter) {
            executor.submit(new ThreadMonitor(Thread.currentThread(), onSubscribe));
        }
    }

    @Override
    public void run() {
        if (threadRef == null || onSubscribeRef == null || threadRef.get() == null || onSubscribeRef.get() == null) {
            return;
        }

        long startTime = SystemClock.elapsedRealtime();

        Thread currThread = threadRef.get();
        Observable.OnSubscribe onSubscribe = onSubscribeRef.get();

        final String tName = currThread.getName();
        String namePrefix = null;
        // For a doOnEach wrapper the user callback is the doOnEachObserver field read by
        // reflection; any other OnSubscribe is inspected directly.
        if (onSubscribe instanceof OnSubscribeDoOnEach) {
            Object observer = ReflectUtils.getFiled((OnSubscribeDoOnEach) onSubscribe, "doOnEachObserver");
            if (observer != null) {
                namePrefix = parseObserver(observer);
            }
        } else {
            namePrefix = parseObserver(onSubscribe);
        }

        // An empty prefix leaves the name unchanged and skips counting.
        if (!TextUtils.isEmpty(namePrefix)) {
            // Pool threads keep the EP_ marker, e.g. prefix com.foo.Loader gives
            // EP_com.foo.Loader, while other threads become Rx_com.foo.Loader.
            if (PoolThreadFactory.isEpoolThreadName(tName)) {
                currThread.setName(PoolThreadFactory.getHoopPrefix() + namePrefix);
            } else {
                currThread.setName("Rx_" + namePrefix);
            }
            // Renaming first makes all threads running work from one class share a name, which
            // computeSameNameThread counts.
            requestMonitor(currThread);
        }

        // Added even when no prefix was found, so CostTime covers all monitor work.
        long costTime = SystemClock.elapsedRealtime() - startTime;
        costTimeTotal.addAndGet(costTime);
    }

    /**
     * Returns the declaring class of a reflected method for RxSupport wrappers, the observer's own
     * class outside rx packages, the onNext action's class for an ActionSubscriber, else an empty
     * string.
     */
    private static String parseObserver(Object observer) {
        Object actionSubscriber = null;
        if (observer.getClass().getName().contains("RxSupport")) {
            Method method = (Method) ReflectUtils.getFiled(observer, "val" +
                    "$invoker", "val$methodInfo", "method");
            if (method != null && method.getDeclaringClass() != null) {
                return method.getDeclaringClass().getName();
            }
        }

        // Any class outside rx.* is named directly; rx internals fall through to the
        // ActionSubscriber check.
        if (!observer.getClass().getPackage().getName().startsWith("rx.")) {
            return observer.getClass().getName();
        }

        if ((observer instanceof ActionSubscriber)) {
            Object action = ReflectUtils.getFiled(observer, "onNext");
            if (action != null) {
                actionSubscriber = action;
            }
        }
        return actionSubscriber == null ? "" : actionSubscriber.getClass().getName();
    }

    private void requestMonitor(Thread thread) {
        if (!hasUpload) return;

        ThreadGroup group = thread.getThreadGroup();
        if (group == null) {
            return;
        }
        // Climbs to the group named system or else the root, so enumerate covers every thread, not
        // just this thread's group.
        while (!("system".equals(group.getName())) && group.getParent() != null) {
            group = group.getParent();
        }

        String threadName = thread.getName();
        // activeCount is an estimate, so the number enumerate actually copied replaces it.
        int totalCount = group.activeCount();
        if (totalCount > 0) {
            Thread[] threads = new Thread[totalCount];
            totalCount = group.enumerate(threads);
            // A new peak is kept in totalCountPost, but totalThreadCount only advances after a
            // save: with 40 saved and 45 seen, 45 goes out with the next save.
            if (totalCount > totalThreadCount.get()) {
                totalCountPost = totalCount;
            }
            if (computeSameNameThread(thread, threadName, threads)) {
                totalThreadCount.set(totalCount);
            }
        }
    }

    /**
     * The current thread counts by identity even if renamed meanwhile; others count when their
     * name matches. With 9 matches and a threshold of 8 it goes on to recordCount; below the
     * threshold recordCount is not called.
     */
    private boolean computeSameNameThread(Thread thread, String curThreadName, Thread[] threads) {
        int sameCount = 0;
        for (Thread t : threads) {
            if (t != null) {
                if (t == thread || curThreadName.equals(t.getName())) {
                    sameCount++;
                }
            }
        }
        return sameCount >= MIN_COUNT_FOR_REPORT
                && recordCount(curThreadName, sameCount);
    }

    /**
     * Entries are only added, so later calls compare against earlier maxima.
     */
    private boolean recordCount(String threadName, int sameCount) {
        RecordInfo recordInfo;
        if (records.containsKey(threadName)) {
            recordInfo = records.get(threadName);
        } else {
            recordInfo = new RecordInfo();
            records.put(threadName, recordInfo);
        }
        return requestSave(threadName, sameCount, recordInfo);
    }

    /**
     * Marks the update done only if a report is due and the write succeeded, so a missing Context
     * leaves it due for a later run.
     */
    private boolean requestSave(String threadName, int sameCount, RecordInfo recordInfo) {
        boolean shouldUpload = recordInfo.updateCountNum(sameCount) && saveRecord(threadName, recordInfo);
        if (shouldUpload) {
            recordInfo.onUpdateSuccess();
        }
        return shouldUpload;
    }

    /**
     * Stores the name's peak count, not the latest one; apply writes asynchronously. Returns false
     * only without a Context.
     */
    private boolean saveRecord(String threadName, RecordInfo recordInfo) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(threadName, recordInfo.sameCount)
                    .apply();
            long appRunningTime = SystemClock.elapsedRealtime() - APP_START_TIME;
            final SharedPreferences.Editor editor = context.getSharedPreferences(SP_KEY_EXT, Context.MODE_PRIVATE)
                    .edit()
                    .putLong("CostTime", costTimeTotal.get())
                    .putLong("UseTime", appRunningTime);
            if (totalCountPost > 0) {
                editor.putInt("TotalCount", totalCountPost);
            }
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Sets hasUpload even when nothing was saved, enabling monitoring from then on.
     */
    public static void uploadRecords() {
        if (hasReporter) {
            final Context context = ContextUtil.getContext();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
                // Treats every value as an Integer, as saveRecord writes only ints to this file.
                Map<String, Integer> map = (Map<String, Integer>) sp.getAll();
                if (map != null && !map.isEmpty()) {
                    SharedPreferences.Editor editor = sp.edit();
                    Set<Map.Entry<String, Integer>> set = map.entrySet();
                    for (Map.Entry<String, Integer> entry : set) {
                        // Positive entries are queued and removed so each saved count is reported
                        // once.
                        if (entry.getValue() > 0) {
                            THREAD_COUNT_ERRORS.add(new ReportThreadCountError(entry.getKey(), entry.getValue()));
                            editor.remove(entry.getKey());
                        }
                    }
                    editor.apply();
                }
                // The figures are captured now, not when the callback fires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    sp = context.getSharedPreferences(SP_KEY_EXT, Context.MODE_PRIVATE);

                    final long costTime = sp.getLong("CostTime", 0);
                    final long useTime = sp.getLong("UseTime", 0);
                    final int totalCount = sp.getInt("TotalCount", 0);
                    // Any Throwable from reportError is only logged.
                    new PostOnCallback(context, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                reportError(totalCount, costTime, useTime);
                            } catch (Throwable e) {
                                Logger.e("report fail.", e);
                                Logger.e("post info: " + totalCount + " Threads");
                            }
                        }
                    }).register();

                }
                hasUpload = true;
            }
        }
    }

    /**
     * Without a Context the errors stay queued for a later call.
     */
    public static void reportError(int totalCount, long costTime, long useTime) {
        if (!THREAD_COUNT_ERRORS.isEmpty()) {
            Context context = ContextUtil.getContext();
            if (context != null) {
                SdpUploadUtils.postEx(THREAD_COUNT_ERRORS, totalCount, costTime, useTime);
                THREAD_COUNT_ERRORS.clear();
            }
        }
    }

    /**
     * sameCount is the highest count seen, updateCount the count last saved, uploadTime when that
     * save happened.
     */
    private static class RecordInfo {
        long uploadTime;
        int updateCount;
        int sameCount;

        /**
         * Due when the peak differs from the last saved count and over 3000 ms passed. E.g. saved
         * 9 at T; 12 at T+1000 raises the peak but returns false; at T+4000 even 8 returns true
         * since 12 differs from 9.
         */
        boolean updateCountNum(int sameCount) {
            if (sameCount > this.sameCount) {
                this.sameCount = sameCount;
            }
            if (updateCount != this.sameCount) {
                long currentTime = SystemClock.elapsedRealtime();
                if (uploadTime + 3000L < currentTime) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Called only after a successful save, so the 3000 ms window starts there.
         */
        void onUpdateSuccess() {
            uploadTime = SystemClock.elapsedRealtime();
            updateCount = this.sameCount;
        }
    }
}
