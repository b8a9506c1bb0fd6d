// Stand-in for the nd common library's EmptyActivity (outside code): a blank activity that hosts
// UI (dialogs) for callers that only have a non-Activity context. start() registers a callback
// under a fresh key and opens the activity; the callback sees its lifecycle; finish(key) closes it.
package com.nd.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EmptyActivity extends Activity {
    private static final String EXTRA_KEY = "com.nd.common.utils.EmptyActivity.key";
    private static final Map<String, ActivityLifecycleCallback> CALLBACKS =
            new ConcurrentHashMap<String, ActivityLifecycleCallback>();
    private static final Map<String, WeakReference<Activity>> RUNNING =
            new ConcurrentHashMap<String, WeakReference<Activity>>();

    /** Lifecycle hooks of the hosting activity; override the ones needed. */
    public static class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private String key;
    private ActivityLifecycleCallback callback;

    /** Opens an EmptyActivity driven by {@code callback}; returns the key for finish(key). */
    public static String start(Context context, ActivityLifecycleCallback callback) {
        String key = UUID.randomUUID().toString();
        if (callback != null) {
            CALLBACKS.put(key, callback);
        }
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return key;
    }

    /** Finishes the activity opened under {@code key}, or drops its callback if it has not opened yet. */
    public static void finish(String key) {
        if (key == null) {
            return;
        }
        WeakReference<Activity> ref = RUNNING.remove(key);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null) {
            activity.finish();
        } else {
            CALLBACKS.remove(key);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(EXTRA_KEY);
        callback = key == null ? null : CALLBACKS.get(key);
        if (callback == null) {
            finish();
            return;
        }
        RUNNING.put(key, new WeakReference<Activity>(this));
        callback.onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        if (callback != null) {
            callback.onActivityPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (callback != null) {
            callback.onActivityStopped(this);
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (callback != null) {
            callback.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (callback != null) {
            callback.onActivityDestroyed(this);
        }
        if (key != null) {
            CALLBACKS.remove(key);
            RUNNING.remove(key);
        }
        super.onDestroy();
    }
}
