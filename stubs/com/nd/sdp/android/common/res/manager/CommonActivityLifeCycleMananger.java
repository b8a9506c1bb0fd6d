package com.nd.sdp.android.common.res.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.common.utils.EmptyActivity;

/**
 * Stand-in for the common resource library's CommonActivityLifeCycleMananger, which is outside
 * code: follows the app's activities and knows the one on top.
 */
public enum CommonActivityLifeCycleMananger {
    INSTANCE;

    private Activity mTop;
    private boolean mInited;

    public synchronized void init(Application application) {
        if (mInited) {
            return;
        }
        mInited = true;
        application.registerActivityLifecycleCallbacks(new EmptyActivity.ActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mTop = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mTop = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mTop == activity) {
                    mTop = null;
                }
            }
        });
    }
}
