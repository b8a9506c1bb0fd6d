/*
 * Creates pool threads and builds readable snapshots of live threads. createThread records each
 * PoolBackgroundThread in a shared list of weak holders; getThreadInfoArray turns the live ones
 * into ThreadInfo, while getAllThreadInfo enumerates every thread from the root group. Pool thread
 * names get their held name and running time attached, and their remark lists subscribers that
 * WorkerAnalysisProvider links to the thread.
 */
package com.velsavan.android.executor.pool.provider;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.velsavan.android.executor.pool.util.ObjectUtil;
import com.velsavan.android.executor.pool.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用于管理 {@link PoolBackgroundThread}
 * 以弱引用的方式进行管理，以防内存泄漏
 */
public class ThreadManager {
    /**
     * Guarded by its own monitor on write and read; collected or terminated threads are skipped on
     * read.
     */
    private static final List<ThreadHolder> THREAD_HOLDER_LIST = new ArrayList<>();

    public static Thread createThread(String name, Runnable action) {
        PoolBackgroundThread result = new PoolBackgroundThread(action, name);
        synchronized (THREAD_HOLDER_LIST) {
            THREAD_HOLDER_LIST.add(new ThreadHolder(result));
        }
        return result;
    }

    @NonNull
    public static List<ThreadInfo> getThreadInfoArray() {
        List<ThreadInfo> result = new ArrayList<>();
        // One timestamp for all entries keeps their running times comparable.
        long now = SystemClock.elapsedRealtime();
        synchronized (THREAD_HOLDER_LIST) {
            for (ThreadHolder holder : THREAD_HOLDER_LIST) {
                if (holder.hasTarget()) {
                    result.add(holder.generateInfo(now));
                }
            }
        }
        return result;
    }

    public static List<ThreadInfo> getAllThreadInfo() {
        List<ThreadInfo> result = new ArrayList<>();
        result.addAll(getThreadsFromGroup(Thread.currentThread().getThreadGroup()));
        return result;
    }

    /**
     * Walks up to the root group and enumerates from there, which includes all subgroups.
     */
    private static Set<ThreadInfo> getThreadsFromGroup(@NonNull ThreadGroup group) {
        return getThreadsFromGroup(null, group, SystemClock.elapsedRealtime());
    }

    private static Set<ThreadInfo> getThreadsFromGroup(@Nullable Set<ThreadInfo> result, @NonNull ThreadGroup group, long now) {
        Set<ThreadInfo> res = result;
        if (res == null) {
            res = new HashSet<>();
        }
        if (group.getParent() != null) {
            getThreadsFromGroup(res, group.getParent(), now);
        } else {
            // Two spare slots because activeCount is an estimate; threads beyond the array are
            // left out and unused slots stay null.
            Thread[] gt = new Thread[group.activeCount() + 2];
            group.enumerate(gt);
            for (Thread thread : gt) {
                if (thread != null) {
                    res.add(genThreadInfo(thread, genThreadName(thread, now)));
                }
            }
        }
        return res;
    }

    @Nullable
    public static ThreadInfo genThreadInfo(Thread t, String name) {
        if (t == null) {
            return null;
        } else {
            String remark = "";
            if (t instanceof PoolBackgroundThread) {
                remark = getThreadMark(t, remark);
            }
            return new ThreadInfo(name, t, remark);
        }
    }

    /**
     * Builds numbered lines like 1 - text; an AtomicReference holding null is skipped without
     * using a number, one holding a value adds an empty entry, collections go through
     * ObjectUtil.collectionToStr. Returns the given remark when no subscribers exist.
     */
    private static String getThreadMark(Thread t, String remark) {
        Collection<WeakReference<?>> object = WorkerAnalysisProvider.WORKER_ANALYSIS.getSubscribersByThread(t);
        if (object != null && !object.isEmpty()) {
            int i = 1;
            StringBuilder info = new StringBuilder();
            for (WeakReference ref : object) {
                if (ref.get() != null) {
                    Object target = ref.get();
                    String infoStr = "";
                    if (target instanceof AtomicReference) {
                        if (((AtomicReference) target).get() == null) {
                            continue;
                        }
                    } else if (ObjectUtil.isCollectionType(target)) {
                        infoStr = ObjectUtil.collectionToStr(target, 0);
                    } else {
                        infoStr = target.toString();
                    }
                    info.append(i++).append(" - ").append(infoStr).append('\n');
                }
            }
            // Drops the trailing newline.
            if (info.length() > 0) {
                info.setLength(info.length() - 1);
            }
            remark = info.toString();
        }
        return remark;
    }

    private static String genThreadName(Thread thread, long now) {
        if (thread instanceof PoolBackgroundThread) {
            return genPoolBackgroundThreadName((PoolBackgroundThread) thread, now);
        } else {
            return thread.getName();
        }
    }

    /**
     * Held name EP_io - 1 renamed to EP_com.foo.Loader yields EP_com.foo.Loader(EP_io - 1) plus
     * the formatted time; an unrenamed thread shows its name and time.
     */
    private static String genPoolBackgroundThreadName(PoolBackgroundThread target, long now) {
        String holdTime = TimeUtils.secToTime(target.costLiveTime(now));
        return target.getName().equals(target.getHoldName())
                ? target.getName() + " " + holdTime
                : target.getName() + "(" + target.getHoldName() + ") " + holdTime;
    }

    public static class ThreadInfo {
        private String mRemark;
        private String mName;
        private String mStatue;
        private long mId;
        private String mPriority;
        private boolean mHasUncatchHandler;

        public boolean isHasUncatchHandler() {
            return mHasUncatchHandler;
        }

        public String getPriority() {
            return mPriority;
        }

        /**
         * Copies state, priority and handler presence once; later thread changes are not
         * reflected.
         */
        public ThreadInfo(String name, Thread target, String remark) {
            this.mName = name;
            this.mId = target.getId();
            this.mStatue = target.getState().toString();
            this.mHasUncatchHandler = target.getUncaughtExceptionHandler() != null;
            this.mPriority = getPriorityStr(target.getPriority());
            this.mRemark = remark;
        }

        /**
         * NORM_PRIORITY is 5, so 8-10 is High, 1-2 Low and 3-7 Normal; MIN_PRIORITY 1 gives Low.
         */
        public static String getPriorityStr(int priority) {
            if (priority > Thread.NORM_PRIORITY + 2) {
                return "High";
            } else if (priority < Thread.NORM_PRIORITY - 2) {
                return "Low";
            } else {
                return "Normal";
            }
        }

        public String getName() {
            return mName;
        }

        public long getId() {
            return mId;
        }

        public String getStatue() {
            return mStatue;
        }

        public String getRemark() {
            return mRemark;
        }

        public boolean hasRemark(){
            return !TextUtils.isEmpty(mRemark);
        }
    }

    public static class ThreadHolder {
        @NonNull
        final WeakReference<PoolBackgroundThread> mTarget;

        public ThreadHolder(PoolBackgroundThread thread) {
            mTarget = new WeakReference<>(thread);
        }

        /**
         * False both when the thread was collected and when it has terminated.
         */
        private boolean hasTarget() {
            return mTarget.get() != null && mTarget.get().getState() != Thread.State.TERMINATED;
        }

        @Nullable
        public ThreadInfo generateInfo(long now) {
            return genThreadInfo(mTarget.get(), genPoolBackgroundThreadName(mTarget.get(), now));
        }

        /**
         * Same format as genPoolBackgroundThreadName without the time, or null once the thread is
         * collected.
         */
        public String getName() {
            PoolBackgroundThread target = mTarget.get();
            if (target == null) {
                return null;
            } else {
                return target.getName().equals(target.getHoldName())
                        ? target.getName()
                        : target.getName() + "(" + target.getHoldName() + ")";
            }
        }
    }
}
