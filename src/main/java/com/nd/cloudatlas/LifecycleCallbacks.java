package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports page resumes and pauses of every activity to CloudAtlas2, which keeps the sessions.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause, not start and stop, bound a page's time; the other callbacks are left
        // empty.
        CloudAtlas2.onPageResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A pause is reported as the page stopping.
        CloudAtlas2.onPageStopped(activity);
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
