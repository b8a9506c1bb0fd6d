/*
 * Connects Android screen capture to a native streaming module and routes received video back to
 * local or per-uid players. All state is static: the context, the last requested cast size, and
 * flags for running, initialised and ICR mode. startScreenCaptureActivity or
 * startScreenCaptureActivityForICR must run before a start task reads sContext to get the display
 * size. Start and stop requests are queued on one single-thread executor, so they run in order,
 * and a failed start is retried every 300 ms while sRunning stays true. Encoded output leaves
 * through native_sendScreenVideoStream, and the callback section below sends incoming video to
 * ScreenPlayerSource when the uid is empty and to the monitor callback otherwise.
 */
package com.nd.screen.nativesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.nd.eci.sdk.lib.libadhoc;
import com.nd.eci.sdk.log.Log4jLogger;
import com.nd.screen.activity.DataArriveCallback;
import com.nd.screen.activity.ScreencastActivity;
import com.nd.screen.activity.ScreencastActivityForKitKat;
import com.nd.screen.event.MouseEvent;
import com.nd.screen.interfaces.IVideoReceiveCb;
import com.nd.screen.interfaces.ScreenCaptureCallback;
import com.nd.screen.interfaces.ScreenCaptureDataCallback;
import com.nd.screen.sdk.IScreencastNotify;
import com.nd.screen.videoplayer.ScreenPlayerSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.exception.ExceptionUtils;

public class NativeScreenCapture {
	public static final String TAG = "NativeScreenCapture";

	/**
	 * Passes each encoded chunk straight to the native module. On API 21 and up, this same
	 * instance is given to ScreencastActivity for both start and stop.
	 */
	public static DataArriveCallback sSendCallback = new DataArriveCallback() {
		@Override
		public void onDataArrive(byte[] cmd, int cmdLen) {
			native_sendScreenVideoStream(cmd, cmdLen);
		}
	};

	/**
	 * Holder-class idiom: the JVM creates the instance once, on the first call to
	 * getCaptureDataCallbackInstance, and class initialisation makes that creation thread-safe.
	 */
	private static final class Loader {
		private static final ScreenCaptureDataCallbackImpl instance = new ScreenCaptureDataCallbackImpl();
	}

	private static class ScreenCaptureDataCallbackImpl implements ScreenCaptureDataCallback {

		@Override
		public long sendVideoStream(byte[] data, int length) {
			return native_sendScreenVideoStream(data, length);
		}
	}

	public static ScreenCaptureDataCallbackImpl getCaptureDataCallbackInstance() {
		return Loader.instance;
	}

	private static Context sContext = null;
	/**
	 * Build.VERSION.SDK is the API level as a string. This value picks the capture path: 21 and
	 * up, 19 to 20, or unsupported.
	 */
	private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);
	private static boolean sIsParamInit = false;
	private static int sWidth = 0;
	private static int sHeight = 0;
	private static int sFrameRate = 0;
	private static int sBitRate = 0;
	private static boolean sRunning = false;
	/**
	 * With a single thread, start tasks, stop tasks and start retries run one at a time in the
	 * order they were submitted.
	 */
	private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();
	private static boolean sIsCaptureForICR = false;
	private static ScreenCaptureCallback sCallback = null;
	private static String packageName;
	private static IVideoReceiveCb mMapVideoReceiveCb = null;

	static {
		// Only the library load and class init are guarded. If they fail, the error is logged and
		// the class still loads, but later calls to its native methods throw UnsatisfiedLinkError.
		libadhoc.initJNI();
		try {
			System.loadLibrary("adhoc_screencast_module");
			native_screen_capture_class_init();
		} catch (UnsatisfiedLinkError e) {
			Log4jLogger.e(TAG, e.getMessage());
		}
	}

	public static void setMonitorCb(IVideoReceiveCb inCb) {
		Log.d(TAG, "setMonitorCb");
		mMapVideoReceiveCb = inCb;
	}

	private static IScreencastNotify sNotify = null;
    public static void setScreencastNotify(IScreencastNotify notify) {
        sNotify = notify;
    }

    public static void onBitrateReset(final int delay, final int currentBitrate, final boolean isLowQuality) {
        Log4jLogger.info(TAG, "onBitrateReset(delay={}, bitrate={}, islowquality={})", delay, currentBitrate, isLowQuality);

        // The notify target can be a binder proxy, so RemoteException is caught and logged rather
        // than passed to the caller.
        try {
            if (sNotify != null) {
                sNotify.onScreencastQos(delay, currentBitrate, isLowQuality);
            }
        } catch (RemoteException e) {
            Log4jLogger.info(TAG, "onBitrateReset exception {}", ExceptionUtils.getFullStackTrace(e));
        }
    }



	public static void resumeScreenCast() {
		// sIsParamInit turns true only after a start task succeeds. Resume therefore does nothing
		// until one cast has started, and then reuses the last requested size, not the adjusted
		// one.
		if (sIsParamInit) {
			startScreenCast(sWidth, sHeight, sFrameRate, sBitRate);
		}
	}

	public static void pauseScreenCast() {
		if (sIsParamInit) {
			stopScreenCast();
		}
	}

	public NativeScreenCapture() {
	}

	public native static void native_screen_capture_class_init();

	public synchronized static void startScreenCaptureActivity(Context context) {
		sContext = context;
		if (sysVersion >= 21) {
			Intent intent = new Intent(context, ScreencastActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			Log4jLogger.i(TAG, "creating ScreencastService");
		} else if (sysVersion >= 19) {
			Intent intent = new Intent(context, ScreencastActivityForKitKat.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			Log4jLogger.i(TAG, "creating ScreencastServiceForKitKat");
		} else {
			Log4jLogger.i(TAG, "creating ScreencastService failed, sysver " + sysVersion);
		}
		// packageName is read later when local playback starts in onVideoReceivePrepared.
		packageName = context.getPackageName();
	}

	/*
	 * Description: remember the parameters and start the screen cast on the
	 * worker thread; the start is retried until it succeeds or the cast is
	 * stopped.
	 * 
	 * Return value: always true
	 */
	public synchronized static boolean startScreenCast(int width, int height, int framerate, int bitrate) {
		sWidth = width;
		sHeight = height;
		sFrameRate = framerate;
		sBitRate = bitrate;
		// Must be set before doStartScreenCast, which submits nothing while sRunning is false.
		sRunning = true;
		doStartScreenCast(width, height, framerate, bitrate);
		return true;
	}

	/*
	 * Description: stop the screen cast on the worker thread.
	 * 
	 * Return value: always true
	 */
	public synchronized static boolean stopScreenCast() {
		Log4jLogger.d(TAG, "stopScreenCast ");
		// Clearing the flag ends the retry loop, because the next doStartScreenCast call submits
		// nothing. A start task already in the queue still runs once before the stop task.
		sRunning = false;
		doStopScreenCast();
		return true;
	}

	private static void doStartScreenCast(final int w, final int h, final int frameRate, final int bitRate) {
		Log4jLogger.d(TAG, "doStartScreencast , sRunning " + sRunning);
		if (sRunning)
			sExecutor.submit(new Runnable() {
				// Start from the requested size. run() may rescale these fields to the display
				// aspect ratio.
				int width = w;
				int height = h;

				@Override
				public void run() {
					try {
						try {
							WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
							// These locals hide the static sWidth and sHeight. They hold the
							// display size, not the stored cast parameters.
							int sWidth = wm.getDefaultDisplay().getWidth();
							int sHeight = wm.getDefaultDisplay().getHeight();
							// If the requested and display orientations differ, the request is
							// kept as is. For example, 1280x720 on a 1080x1920 display stays
							// 1280x720. Matching orientations, and square sizes, fall through to
							// rescaling.
							if (w > h && sWidth < sHeight || w < h && sWidth > sHeight) {
								this.width = w;
								this.height = h;
							} else {
								String model = Build.MODEL;
								if (sWidth > sHeight) {
									int maxWidth = sWidth;
									if (model.contains("ND3")) {
										maxWidth = sWidth * 3 / 4;
									}
									// The width is capped first, and the height then comes from
									// the capped width. Example: a 1920x1080 request on a 1280x800
									// display gives 1280x800; on a model containing ND3 the cap is
									// 960, which gives 960x600.
									this.width = width > maxWidth ? maxWidth : width;
									this.height = width * sHeight / sWidth;
								} else {
									int maxHeight = sHeight;
									if (model.contains("ND3")) {
										maxHeight = sHeight * 3 / 4;
									}
									// Portrait and square displays: cap the height, then derive
									// the width. Example: a 720x1600 request on an 800x1280
									// display gives 800x1280.
									this.height = height > maxHeight ? maxHeight : height;
									this.width = height * sWidth / sHeight;
								}

							}

							Log4jLogger.info("cordinate width and height, from {}x{} to {}x{}", w, h, width,
									height);
						} catch (Exception e) {
							Log4jLogger.i(TAG, "cordinate width and height, " + ExceptionUtils.getFullStackTrace(e));
						}

						if (sysVersion >= 21) {
							ScreencastActivity.getInstance().start(width, height, frameRate, bitRate, sSendCallback);
						} else if (sysVersion >= 19) {
							// On API 19 and 20, the ICR callback takes over only when ICR mode was
							// set and a callback was supplied.
							if (sIsCaptureForICR && null != sCallback) {
								sCallback.start(width, height, frameRate, bitRate, getCaptureDataCallbackInstance());
							} else {

								ScreencastActivityForKitKat.getInstance().start(width, height, frameRate, bitRate);
							}
						} else {
							Log4jLogger.i(TAG, "start screencast failed, sysver " + sysVersion);
						}

						Log4jLogger.i(TAG, "startScreenCast : width = " + width + ", height = " + height
								+ ", framerate = " + frameRate + " success");
						// Marked only once the platform start returned without an exception.
						sIsParamInit = true;
					} catch (Exception e) {
						Log4jLogger.w(TAG, "startScreenCast : width = " + width + ", height = " + height
								+ ", framerate = " + frameRate + " failed, " + ExceptionUtils.getFullStackTrace(e));
						try {
							// The sleep runs on the executor thread, so a stop submitted meanwhile
							// waits for it. The retry passes the already adjusted size, which is
							// then adjusted again.
							Thread.sleep(300L);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
						doStartScreenCast(width, height, frameRate, bitRate);
					}
				}
			});

	}

	private static void doStopScreenCast() {
		// Unlike start, stop does not check sRunning and is not retried. A failure is only logged.
		sExecutor.submit(new Runnable() {
			@Override
			public void run() {
				try {
					if (sysVersion >= 21) {
						ScreencastActivity.getInstance().stop(sSendCallback);
					} else if (sysVersion >= 19) {
						if (sIsCaptureForICR && null != sCallback) {
							sCallback.stop();
						} else {
							ScreencastActivityForKitKat.getInstance().stop();
						}
					} else {
						Log4jLogger.i(TAG, "stop screencast failed, sysver " + sysVersion);
					}
					Log4jLogger.i(TAG, "stopScreenCast  success");
				} catch (Exception e) {
					Log4jLogger.w(TAG, "stopScreenCast : failed, " + ExceptionUtils.getFullStackTrace(e));
				}
			}
		});
	}

	/*
	 * Description: hand the encoded video stream of the given length to the
	 * native module.
	 */
	public static native long native_sendScreenVideoStream(byte[] commandBytes, int length);

	// callback of native screen capture module
	// =========================================================================
	public static boolean onVideoReceivePrepared(String uid, int width, int height, int framerate) {
		Log4jLogger.d(TAG, "onVideoReceivePrepared : uid = " + uid + ", width = " + width + ", height = " + height
				+ ", frameRate = " + framerate);
		boolean result = true;
		// An empty uid means local playback. The player is started even when sContext is null, and
		// the false result only reports the missing context.
		if (TextUtils.isEmpty(uid)) {
			ScreenPlayerSource.getInstance().Start(width, height, framerate, packageName);
			if (sContext == null) {
				result = false;
			}
		} else if (mMapVideoReceiveCb != null) {
			mMapVideoReceiveCb.onVideoReceiveStart(uid, width, height, framerate);
		}

		return result;
	}

	public static boolean onVideoDataReceived(String uid, byte[] videoData) {
		Log.d(TAG, "onVideoDataReceived : uid = " + uid + ", data size = " + videoData.length);
		boolean result = true;
		// Routed like onVideoReceivePrepared. Data for a non-empty uid is dropped when no monitor
		// callback is set.
		if (TextUtils.isEmpty(uid)) {
			ScreenPlayerSource.getInstance().OnScreenData(videoData);
		} else if (mMapVideoReceiveCb != null) {
			mMapVideoReceiveCb.onVideoReceiveFrameData(uid, videoData);
		}
		return result;
	}

	public static void stopPlayVideo(String uid) {
		Log4jLogger.d(TAG, "stopPlayVideo : uid = " + uid);
		// Stops the local player for an empty uid. For any other uid it asks the monitor callback
		// to stop.
		if (TextUtils.isEmpty(uid)) {
			ScreenPlayerSource.getInstance().Stop();
		} else if (mMapVideoReceiveCb != null) {
			mMapVideoReceiveCb.onVideoReceiveStop(uid);
		}
	}

	// for ICR: below API 21 the capture is driven through the given callback
	public static void startScreenCaptureActivityForICR(Context iContext, ScreenCaptureCallback inCallBack) {
		sContext = iContext;
		// On API 21 and up the given callback is ignored. Below that, it is stored and ICR mode is
		// set, but start and stop use it only on API 19 and 20. packageName is not set on this
		// path.
		if (sysVersion >= 21) {
			Intent intent = new Intent(iContext, ScreencastActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			iContext.startActivity(intent);
			Log4jLogger.i(TAG, "creating ScreencastService");
		} else {
			sIsCaptureForICR = true;
			sCallback = inCallBack;
		}
	}
	public static void onMouseEvent(int[] type, float[] x, float[] y, long[] msec) {
		Log4jLogger.d("on mouse event arrive,size:" + type.length);
		// x, y and msec are indexed by the length of type, so each must be at least that long. The
		// events are built even when no ICR callback is there to receive them.
		MouseEvent[] events = new MouseEvent[type.length];
		for (int i = 0; i < events.length; i++) {
			events[i] = new MouseEvent(type[i], x[i], y[i], msec[i]);
		}
		if (sIsCaptureForICR && null != sCallback) {
			sCallback.onMouseEvent(events);
		}
	}

}
