/*
 * Registers an application-wide lifecycle listener before starting the callback's gallery. The
 * first GalleryActivity created afterwards is wrapped in a GalleryPager and passed to afterStart.
 * The listener removes itself at that point, or at once when start reports that nothing was
 * launched.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Opens a gallery and hands its pager to a callback once the gallery's screen is made. */
public final class ActivityStartWrapper {

    private ActivityStartWrapper() {
    }

    public static void start(Activity activity, final StartGalleryCallback callback) {
        final Application application = activity.getApplication();
        final Application.ActivityLifecycleCallbacks listener = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
                // Any GalleryActivity created while registered matches. Unregistering before the
                // callback makes the listener fire at most once.
                if (created instanceof GalleryActivity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    callback.afterStart(new GalleryPager(created));
                }
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        };
        application.registerActivityLifecycleCallbacks(listener);
        // Gallery.start returns false when it has no activity or no pages, so no screen will come
        // and the listener is removed.
        if (!callback.mGallery.start()) {
            application.unregisterActivityLifecycleCallbacks(listener);
        }
    }

    /** Starts its gallery; afterStart hears the pager of the screen that opened. */
    public static class StartGalleryCallback {
        private final Gallery mGallery;

        public StartGalleryCallback(Gallery gallery) {
            mGallery = gallery;
        }

        /**
         * Does nothing by default; subclasses override it to use the pager.
         */
        protected void afterStart(GalleryPager pager) {
        }
    }
}
