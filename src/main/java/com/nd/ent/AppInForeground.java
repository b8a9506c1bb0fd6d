/*
 * Reports whether the app is in the foreground to main-thread callers, caching the answer for
 * about one second. A single lazily created instance registers a ForegroundCallback on the
 * Application when it is constructed. isAppForeground reads that callback only while the refresh
 * flag is set; it then clears the flag and posts a delayed message to a main-looper handler, which
 * sets the flag again when the message arrives. The flag and the cached value are only touched on
 * the main thread, so they need no locking.
 */
package com.nd.ent;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.ref.WeakReference;

public final class AppInForeground {

    private static final String TAG = "AppInForeground";

    /**
     * Starts true so that the first query reads the callback instead of returning the default
     * false.
     */
    private boolean mNeedRefreshForeground = true;
    private boolean mAppForeground;
    private ForegroundCallback mForegroundCallback;
    private final ForeGroundHandler mForeGroundHandler = new ForeGroundHandler(this);

    /**
     * Holder class: instance is created the first time instance() touches Loader.instance, and JVM
     * class initialization makes that creation happen once.
     */
    private static final class Loader {
        private static final AppInForeground instance = new AppInForeground();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The constructor runs inside Loader's static initializer, so if the context is not an
     * Application the IllegalArgumentException surfaces as an ExceptionInInitializerError on the
     * first instance() call.
     */
    private AppInForeground() {
        Context context = AppContextUtils.getContext();
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static AppInForeground instance() {
        return Loader.instance;
    }

    private void init(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("context must be an instance of Application !!!");
        }
        Application application = (Application) context;
        mForegroundCallback = new ForegroundCallback();
        application.registerActivityLifecycleCallbacks(mForegroundCallback);
    }

    /**
     * 判断app是否在前台
     *
     * @return boolean，true 在前台，false 不在前台
     */
    @MainThread
    public boolean isAppForeground() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be call on main thread !!!");
        }
        // Example: a call at t=0 reads the callback and schedules a refresh for t=1000 ms; a call
        // at t=500 returns the cached value; the first call after t=1000 reads again. Because
        // messages are only posted while the flag is set, at most one refresh is pending.
        if (mNeedRefreshForeground) {
            mAppForeground = mForegroundCallback.isAppForeground();
            mNeedRefreshForeground = false;
            mForeGroundHandler.sendEmptyMessageDelayed(R.id.entaf_need_fresh, 1000);
        }
        Log.i(TAG, "isAppForeground() returned: " + mAppForeground);
        return mAppForeground;
    }

    private void setNeedRefreshForeground() {
        this.mNeedRefreshForeground = true;
    }

    private static final class ForeGroundHandler extends Handler {

        /**
         * Weak, so a queued refresh message does not hold the instance strongly; if it has been
         * collected, the message does nothing.
         */
        private final WeakReference<AppInForeground> mAppInForegroundRef;

        private ForeGroundHandler(AppInForeground appInForeground) {
            super(Looper.getMainLooper());
            mAppInForegroundRef = new WeakReference<>(appInForeground);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.entaf_need_fresh) {
                AppInForeground appInForeground = mAppInForegroundRef.get();
                if (appInForeground != null) {
                    appInForeground.setNeedRefreshForeground();
                }
            }
        }
    }

}
