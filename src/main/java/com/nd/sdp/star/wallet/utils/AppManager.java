package com.nd.sdp.star.wallet.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The wallet's open screens (each BaseActivity adds itself while it lives). */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open wallet screen but those of the given class. */
    public void finishExcept(Class<? extends Activity> keep) {
        // Iterates over a copy because the loop removes from the list, and removing while
        // iterating the list itself throws ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // isInstance also keeps screens of subclasses of the given class.
            if (!keep.isInstance(activity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
