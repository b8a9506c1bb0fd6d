/*
 * Plugs this library into RxJava 1's global RxJavaPlugins singleton. It installs a scheduler hook,
 * an observable execution hook, and an error handler. Each registration sits in its own try, so an
 * IllegalStateException from one (RxJava throws it when that plugin slot is already filled) is
 * logged and does not stop the others.
 */
package com.velsavan.android.executor.pool;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.executor.pool.provider.ThreadManager;
import com.velsavan.android.executor.pool.rx.RxSchedulerHook;
import com.velsavan.android.executor.pool.util.Logger;

import rx.internal.operators.ObservableExecutionHook;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

class RxJavaHoop {

    private static final String TAG = "RxJavaHoop";

    RxJavaHoop() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册 RxJava 钩子
     */
    public static void registerHook() {
        // Uses the library's default RxSchedulerHook.
        registerHook(new RxSchedulerHook());
    }

    /**
     * 注册自定义 hook
     */
    public static void registerHook(final RxSchedulerHook hook) {
        // The scheduler hook is registered first, then the execution hook, then the error handler.
        try {
            RxJavaPlugins.getInstance().registerSchedulersHook(hook);
            Logger.d("registerSchedulersHook Success.");
        } catch (IllegalStateException e) {
            Logger.e("registerSchedulersHook Fail!!!");
        }
        // Runs even when the scheduler hook failed, and the error handler is then registered
        // the same way.
        hookExecution();
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    // After the default handling, the error is logged with the name and remark of
                    // the ThreadInfo built for the failing thread. If no ThreadInfo comes back,
                    // only a short message is logged.
                    super.handleError(e);
                    Thread nowThread = Thread.currentThread();
                    ThreadManager.ThreadInfo threadInfo =
                            ThreadManager.genThreadInfo(nowThread, nowThread.getName());
                    if (threadInfo == null) {
                        Logger.e("not found ThreadInfo");
                        return;
                    }
                    Logger.e("Thread[" + threadInfo.getName() +
                            "] throw a " + getErrorInfo(e) +
                            ":\n" + threadInfo.getRemark());
                }
            });
            Logger.d("registerErrorHandler Success.");
        } catch (IllegalStateException e) {
            Logger.e("registerErrorHandler Fail!!!");
        }
    }

    private static void hookExecution() {
        try {
            RxJavaPlugins.getInstance().registerObservableExecutionHook(new ObservableExecutionHook());
            Logger.d("registerObservableExecutionHook Success.");
        } catch (IllegalStateException e) {
            Logger.e("registerObservableExecutionHook Fail!!!");
        }
    }

    /**
     * Formats the error as canonical class name plus message. For example, an
     * IllegalArgumentException with no message yields "java.lang.IllegalArgumentException
     * [NotMessage]".
     */
    private static String getErrorInfo(Throwable e) {
        String message = e.getMessage();
        return e.getClass().getCanonicalName() + " " + (message == null ? "[NotMessage]" : message);
    }

}
