// Stand-in for the social common library's utils.StackManager (outside code): keeps track of the
// app's open activities (from the first use on) so they can all be closed, e.g. on sign-out.
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.common.utils.EmptyActivity;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();
    private static boolean sTracking;

    private StackManager() {
    }

    /** Starts tracking activities created from now on (done automatically on first use). */
    public static synchronized void track(Context context) {
        if (sTracking || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        sTracking = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new EmptyActivity.ActivityLifecycleCallback() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        synchronized (StackManager.class) {
                            ACTIVITIES.add(activity);
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        synchronized (StackManager.class) {
                            ACTIVITIES.remove(activity);
                        }
                    }
                });
    }

    /** Finishes every tracked activity. */
    public static void closeActivities() {
        track(AppFactory.instance().getApplicationContext());
        List<Activity> open;
        synchronized (StackManager.class) {
            open = new ArrayList<Activity>(ACTIVITIES);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
