/*
 * A static front door to the shared io, computation and ui executors held by ExecutorPools. The
 * *Work methods wrap an executor in a ShareExecuteProxy, which runs Runnables and AsyncTasks on
 * it. init runs once per process, and only if hooks are enabled and RxJava is present. In that
 * case it installs the RxJava hooks and starts one io subscription that logs which thread served
 * it.
 */
package com.velsavan.android.executor.pool;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.util.ExecutorPools;
import com.velsavan.android.executor.pool.util.Logger;
import com.velsavan.android.executor.pool.util.SupportUtils;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareExecutors {

    public ShareExecutors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Executor io() {
        return ExecutorPools.io();
    }
    public static Executor computation() {
        return ExecutorPools.computation();
    }

    public static Executor ui() {
        return ExecutorPools.ui();
    }

    /**
     * Each call builds a new proxy; the proxies hold no state beyond the executor they wrap.
     */
    public static ExecuteProxy ioWork() {
        return new ShareExecuteProxy(io());
    }

    public static ExecuteProxy computationWork() {
        return new ShareExecuteProxy(computation());
    }

    public static ExecuteProxy uiWork() {
        return new ShareExecuteProxy(ui());
    }

    /**
     * Guarded by the class lock through the synchronized init, so only the first call does any
     * work.
     */
    private static boolean hasInit = false;

    public static synchronized void init() {
        if (hasInit) {
            Logger.w("ShareExecutors has init.");
            return;
        }
        hasInit = true;

        // The flag is read only here, on the first init. A later setEnabled call cannot install or
        // remove hooks.
        if (SupportUtils.isHoopEnabled() && SupportUtils.hasUseRxJava()) {
            RxJavaHoop.registerHook();
            // 先建立
            Observable.create(new Observable.OnSubscribe<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Emits the name of the io thread it runs on, so the log shows which thread
                    // RxJava's io scheduler handed out.
                    subscriber.onNext(Thread.currentThread().getName());
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(String s) {
                    Logger.w("ShareExecutors use " + s);
                }
            });
        }
    }

    /**
     * 直接交给 Executor 执行的代理.
     */
    public static class ShareExecuteProxy implements ExecuteProxy {

        Executor mExecutor;

        public ShareExecuteProxy(Executor executor) {
            mExecutor = executor;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public <Params, Progress, Result> void execute(@NonNull AsyncTask<Params, Progress, Result> task, Params... params) {
            // AsyncTasks run through AsyncTaskCompat on this proxy's executor, not on AsyncTask's
            // default executor.
            AsyncTaskCompat.executeParallel(mExecutor, task, params);
        }

        @Override
        public void execute(Runnable runnable) {
            mExecutor.execute(runnable);
        }
    }

    /**
     * Takes effect for init only when called before it. ExecutorProvider sets the flag to true
     * before calling init.
     */
    public static void setEnabled(boolean enabled) {
        SupportUtils.setHoopEnabled(enabled);
    }
}
