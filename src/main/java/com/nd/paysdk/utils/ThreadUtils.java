/*
 * Moves work between the Android main thread and background threads. runOnUiThread runs inline
 * when already on the main thread and otherwise posts to a Handler on the main looper;
 * runOnSubThread hands work to a cached thread pool only when called from the main thread or from
 * a thread whose group name contains "main", and otherwise runs it inline. The Handler and the
 * pool are shared statics created on first use.
 */
package com.nd.paysdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具，提供执行线程操作的常用函数，主要是UI线程或者子线程.
 *
 */

public class ThreadUtils {

    private static volatile Handler uiHandler;

    private static volatile ExecutorService mThreadPool;

    private static Thread uiThread;

    public ThreadUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 检查当前线程是否为UI主线程
     *
     * @return true表示主线程中调用
     */
    private static boolean isMainThread() {
        Thread curThread = Thread.currentThread();

        if (uiThread == null) {
            uiThread = Looper.getMainLooper().getThread();
        }
        return (curThread == uiThread);
    }

    /**
     * 判断当前线程是否是主线程或者属于名称含"main"的线程组.
     *
     * @return 判断结果
     */
    private static boolean isMainThreadOrWebThread() {
        Thread curThread = Thread.currentThread();

        if (uiThread == null) {
            uiThread = Looper.getMainLooper().getThread();
        }

        return curThread == uiThread || curThread.getThreadGroup().getName().contains("main");
    }

    /**
     * Handler in UI thread.
     * 用于完成UI线程中的线程切换
     *
     * @return 主线程Handler
     */
    private static Handler getUiHandler() {

        // Double-checked locking: volatile on uiHandler makes a Handler published by one thread
        // fully visible to others, and the lock ensures only one is ever created.
        if (uiHandler == null) {
            synchronized (ThreadUtils.class) {
                if (uiHandler == null) {
                    uiHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return uiHandler;
    }

    /**
     * 在主线程中运行，如果已经在主线程了那么不传递给Handler而直接运行
     *
     * @param runnable 需要UI线程运行的Runable
     */
    public static void runOnUiThread(Runnable runnable) {

        if (isMainThread()) {
            runnable.run();
        } else {
            getUiHandler().post(runnable);
        }
    }

    /**
     * 在主线程中执行delay操作，使用Handler
     *
     * @param delay    延迟的时间
     * @param runnable 需要延迟在主线程中执行的线程
     */
    public static void postDelayed(Runnable runnable, long delay) {
        // Always posts, even from the main thread; the delay is in milliseconds and the runnable
        // runs no earlier than that.
        getUiHandler().postDelayed(runnable, delay);
    }


    /**
     * 在子线程中执行
     *
     * @param runnable runnable
     */
    public static void runOnSubThread(Runnable runnable) {
        if (isMainThreadOrWebThread()) {
            if (mThreadPool == null) {
                synchronized (ThreadUtils.class) {
                    if (mThreadPool == null) {
                        mThreadPool = Executors.newCachedThreadPool();
                    }
                }
            }
            mThreadPool.execute(runnable);
        } else {
            // Runs synchronously on the calling background thread, so the caller blocks until the
            // runnable finishes.
            runnable.run();
        }
    }

}
