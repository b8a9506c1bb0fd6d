// Stand-in for the hy problem library's RotationHelper (outside code): while observing, follows
// the system's auto-rotate setting for the activity (sensor orientation when it is on, portrait
// when it is off).
package com.nd.hy.android.problem.util.device;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationHelper {
    private final boolean followSystem;
    private final Activity activity;
    private final ContentObserver observer;

    public RotationHelper(boolean followSystem, boolean landscapeOnly, Activity activity, Handler handler) {
        this.followSystem = followSystem;
        this.activity = activity;
        this.observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                apply();
            }
        };
    }

    public void startObserver() {
        if (!followSystem) {
            return;
        }
        activity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, observer);
        apply();
    }

    public void stopObserver() {
        activity.getContentResolver().unregisterContentObserver(observer);
    }

    private void apply() {
        boolean autoRotate = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        activity.setRequestedOrientation(autoRotate ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
