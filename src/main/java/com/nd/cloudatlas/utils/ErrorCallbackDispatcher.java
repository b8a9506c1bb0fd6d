/*
 * Forwards internal error codes to an optional host callback on a background thread named
 * exp_helper. startWorker must be called first; until then dispatchInnerError drops codes
 * silently. The callback reference is guarded by a read-write lock. setErrorCallback takes the
 * write lock. Dispatch checks for a callback under the read lock before posting, and the posted
 * task checks again under the read lock, so a callback cleared between post and run is skipped.
 */
package com.nd.cloudatlas.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.debug.DebugMode;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ErrorCallbackDispatcher {
	private static Handler handler;
	private static boolean initialized = false;
	private static CloudAtlasErrorCallback errorCallback;
	private static ReadWriteLock lock = new ReentrantReadWriteLock(false);

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static void startWorker() {
		if (!initialized) {
			HandlerThread handlerThread = new HandlerThread("exp_helper");
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
			initialized = true;
		}
	}

	public static synchronized void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
		try
		{
			lock.writeLock().lock();
			ErrorCallbackDispatcher.errorCallback = errorCallback;
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}

	public static synchronized void dispatchInnerError(final int code) {
		if (!initialized) {
			return;
		}

		boolean hasErrorCallback = false;
		try
		{
			lock.readLock().lock();
			hasErrorCallback = errorCallback != null;
		}
		finally
		{
			lock.readLock().unlock();
		}

		if (!hasErrorCallback) {
			return;
		}

		// The code is passed as its decimal string. A callback exception is logged and rethrown
		// only in debug mode, so it then propagates on the handler thread.
		handler.post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				try {
					synchronized (this) {

						try {
							lock.readLock().lock();

							if (errorCallback != null) {
								String errorMessage = code + "";
								try {
									errorCallback.reportInnerError(errorMessage);
								} catch (Exception ex) {
									CloudLog.warn(ex.getMessage());
									if (DebugMode.isDebugMode()) {
										throw ex;
									}
								}
							}
						} finally {
							lock.readLock().unlock();
						}

					}
				} catch (Exception ex) {
					CloudLog.warn(ex.getMessage());
					if (DebugMode.isDebugMode()) {
						throw ex;
					}
				}
			}
		});

	}

}
