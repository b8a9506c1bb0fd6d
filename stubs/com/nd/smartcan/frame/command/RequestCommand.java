// Stand-in for the SmartCan frame RequestCommand (outside code): a Command (usually a server
// request) that post() runs on a background thread, delivering the result to the callback on the
// main thread.
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestCommand<T> extends Command<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** Runs execute() on a worker; the callback (may be null) hears the outcome on the main thread. */
    public void post(final CommandCallback<T> callback) {
        run(this, callback);
    }

    /** Runs any command on a worker and reports to the callback on the main thread. */
    public static <R> void run(final Command<R> command, final CommandCallback<R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                R result = null;
                Exception error = null;
                try {
                    result = command.execute();
                } catch (Exception e) {
                    error = e;
                }
                final R r = result;
                final Exception err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (err != null) {
                            callback.onFail(err);
                        } else {
                            callback.onSuccess(r);
                        }
                    }
                });
            }
        });
    }
}
