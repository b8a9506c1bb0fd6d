package com.nd.sdp.star.starmodule.dao;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the star module's StarCommandHelper, which is outside code: runs a
 * {@link StarRequest} on a background pool (network work on its own pool) and hands the result or
 * the exception to the {@link StarCallBack} on the main thread.
 */
public final class StarCommandHelper {

    private static final ExecutorService LOCAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService HTTP = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StarCommandHelper() {
    }

    /** For local work (database, files). */
    public static <T> void doCommand(StarRequest<T> request, StarCallBack<T> callback) {
        run(LOCAL, request, callback);
    }

    /** For network requests. */
    public static <T> void doHttpCommand(StarRequest<T> request, StarCallBack<T> callback) {
        run(HTTP, request, callback);
    }

    private static <T> void run(ExecutorService pool, final StarRequest<T> request, final StarCallBack<T> callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.execute();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
