package com.nd.android.syncdoc.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs conference server requests off the main thread and hands each answer to its listener on
 * the main thread, so listeners may touch views.
 */
public final class ConfHttpUtils {

	public interface Action<T> {
		ConfHttpResponse<T> doAction();
	}

	/**
	 * A cached pool starts a new thread when all are busy, so a slow request does not hold up the
	 * others.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private ConfHttpUtils() {
	}

	public static <T> void excuteAction(final Action<T> action, final ConfHttpListener listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on the pool thread. If doAction throws, the task ends and the listener is
				// never called.
				final ConfHttpResponse<T> response = action.doAction();
				if (listener == null) {
					return;
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						listener.onResponse(response);
					}
				});
			}
		});
	}
}
