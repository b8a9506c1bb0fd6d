package com.nd.ent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities of the process: the app is in the foreground while at least one is
 * started.
 */
final class ForegroundCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts starts minus stops. A newly shown activity starts before the previous one stops, so
     * the count doesn't reach 0 when switching between activities.
     */
    private int mStartedCount;

    boolean isAppForeground() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at 0 covers a stop with no matching start, for example an activity started
        // before this callback was registered.
        if (mStartedCount > 0) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
