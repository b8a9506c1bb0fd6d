/*
 * Shows toasts like ToastUtil, but also accepts calls from background threads. A call on the
 * thread named "main" displays directly. Any other thread wraps the text in a ToastData and posts
 * it on the default EventBus. After register() has been called, the singleton receives that event
 * in onEventMainThread and calls show again, this time on the main thread. Only the text crosses
 * threads, so duration, gravity and offset fall back to the defaults. The shared Toast is created
 * lazily under the class lock.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import de.greenrobot.event.EventBus;

public class ToastUtils {

    /**
     * One toast shared by all threads; only read and created inside createToast's synchronized
     * block.
     */
    private static Toast sToast;

    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and the JVM's
     * class initialisation makes that happen exactly once.
     */
    private static class SingletonHolder {
        public static final ToastUtils INSTANCE = new ToastUtils();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static ToastUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register() {
        // The check lets register be called more than once; greenrobot EventBus throws if the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus picks this method by its onEventMainThread name and calls it on the main thread.
     * The call therefore passes the thread-name check in show and displays with default settings.
     */
    public void onEventMainThread(ToastData toast) {
        show(toast.text);
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int duration) {
        show(resId, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int gravity, int offsetY) {
        show(resId, Toast.LENGTH_SHORT, gravity, offsetY);
    }

    public static void show(CharSequence text, int gravity, int offsetY) {
        show(text, Toast.LENGTH_SHORT, gravity, offsetY);
    }

    public static void show(int resId, int duration, int gravity, int offsetY) {
        if (AppFactory.instance().getApplicationContext() != null) {
            String text = AppFactory.instance().getApplicationContext().getString(resId);
            show(text, duration, gravity, offsetY);
        }
    }

    public static void show(final CharSequence text, final int duration, final int gravity, final int offsetY) {

        try {
	        // The main thread is recognised only by its name; a thread with any other name always
	        // goes through the bus.
	        if ("main".equals(Thread.currentThread().getName())) {
	            showToast(text, duration, gravity, offsetY);
	        } else {
	            // Only the text is carried, so a background call with a custom duration, gravity
	            // or offset shows with the defaults instead.
	            ToastData toast = new ToastData(text);
	            EventBus.getDefault().post(toast);
	        }
        } catch (Exception e) {

        }
    }

    private static void showToast(CharSequence text, int duration, int gravity, int offsetY) {
        // Null or empty text is ignored before any toast is created.
        if (text != null && text.length() > 0) {
            Toast toast = createToast();
            if (toast != null) {
                toast.setText(text);
                toast.setDuration(duration);
                if (offsetY == 0) {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    offsetY = dip2px(AppFactory.instance().getApplicationContext(), offsetY);
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0,
                            offsetY);
                }
                toast.show();
            }
        }

    }

    /**
     * Rounds to the nearest pixel for positive values. For example, at density 1.5 a value of 7
     * gives 10.5 + 0.5 = 11.0, which casts to 11 px, and the default 10 at density 3.0 gives 30
     * px.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private static Toast createToast() {
        // The lock keeps racing threads from creating two toasts. It returns null while AppFactory
        // has no application context, and showToast then skips the call.
        synchronized (ToastUtils.class) {
            if (sToast == null && AppFactory.instance().getApplicationContext() != null) {
                sToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
            }
            return sToast;
        }
    }

    /**
     * Event posted from background threads; it holds only the text.
     */
    private static class ToastData {
        private CharSequence text;

        public ToastData(CharSequence text) {
            this.text = text;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
