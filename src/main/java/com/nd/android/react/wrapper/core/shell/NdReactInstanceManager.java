package com.nd.android.react.wrapper.core.shell;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nd.android.react.wrapper.IInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hands out NdReactInstances to React pages. Every page gets its own instance; after one is taken
 * the next is built ahead of time on the main thread, so its base bundle is already loading (or
 * loaded) when the next page opens.
 */
public final class NdReactInstanceManager {

    private static final String TAG = "NdReactNative";
    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();

    private Application mApplication;
    private IInfoProvider mInfoProvider;
    private boolean mDebuggable;

    /** Instance built in advance for the next page, or null. */
    private NdReactInstance mPreparedInstance;
    /** Every instance still referenced by a page; weak, so closed pages drop out. */
    private final Set<NdReactInstance> mInstances =
            Collections.newSetFromMap(new WeakHashMap<NdReactInstance, Boolean>());
    /**
     * Main looper, so instances are prepared on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final NdReactInstanceEventListener mInitListener = new NdReactInstanceEventListener() {
        @Override
        public void onInstanceInitialized(NdReactInstance instance) {
            Log.d(TAG, "[NdReactInstanceManager] instance initialized: " + instance);
        }
    };

    private final Runnable mPrepareNext = new Runnable() {
        @Override
        public void run() {
            // Same lock as init and popNdReactInstance, so a prepared instance never survives a
            // later init.
            synchronized (NdReactInstanceManager.this) {
                // Skips when one is already prepared or init has not been called.
                if (mPreparedInstance == null && mApplication != null) {
                    mPreparedInstance = createInstance();
                }
            }
        }
    };

    /** Told once the React context of an instance exists (its base bundle is loaded). */
    public interface NdReactInstanceEventListener {
        void onInstanceInitialized(NdReactInstance instance);
    }

    private NdReactInstanceManager() {
    }

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets what every later instance is built with. Instances built before a new call keep their
     * settings; the prepared one is dropped so the next page uses the new settings.
     *
     * @param application the application
     * @param infoProvider global provider of packages and view-manager creators
     * @param debuggable   whether developer support is on for business bundles
     */
    public static void init(Application application, IInfoProvider infoProvider, boolean debuggable) {
        synchronized (INSTANCE) {
            INSTANCE.mApplication = application;
            INSTANCE.mInfoProvider = infoProvider;
            INSTANCE.mDebuggable = debuggable;
            // The dropped instance stays in mInstances until it is garbage collected.
            INSTANCE.mPreparedInstance = null;
        }
    }

    /**
     * Takes the instance prepared for the next page (building one now when none is ready) and
     * schedules the preparation of the following one.
     *
     * @throws IllegalStateException if {@link #init} was not called
     */
    public NdReactInstance popNdReactInstance() {
        NdReactInstance instance;
        synchronized (this) {
            if (mApplication == null) {
                throw new IllegalStateException("NdReactInstanceManager.init must be called first");
            }
            // Without a prepared instance, the build happens now on the caller's thread.
            instance = mPreparedInstance != null ? mPreparedInstance : createInstance();
            mPreparedInstance = null;
        }
        // Removing before posting leaves at most one pending preparation after rapid pops.
        mMainHandler.removeCallbacks(mPrepareNext);
        mMainHandler.post(mPrepareNext);
        return instance;
    }

    /** Instances of the pages that are still alive (the prepared one included). */
    public synchronized List<NdReactInstance> getActiveInstances() {
        // A copy, so callers iterate without the lock. Weak entries leave only after garbage
        // collection, so closed pages may still be listed briefly.
        return new ArrayList<>(mInstances);
    }

    /**
     * Caller must hold this manager's lock, since mInstances is a plain weak set.
     */
    private NdReactInstance createInstance() {
        NdReactInstance instance = NdReactInstance.createNdReactInstance(mApplication, mInfoProvider, mDebuggable, mInitListener);
        mInstances.add(instance);
        return instance;
    }
}
