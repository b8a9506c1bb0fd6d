/*
 * Schedules accessibility work on a view's message queue after a delay: either sending an
 * accessibility event or speaking an announcement, each skipped on platform versions that lack the
 * call.
 */
package com.nd.module_groupad.ui.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

public class AccessibilityHelper {
    public static void sendAccessibilityEventDelayed(@NonNull final View view, final int eventType, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The version check runs when the task fires, not when it is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (view != null) {
                        view.sendAccessibilityEvent(eventType);
                    }
                }
            }
        }, delay);
    }

    /**
     * Delegates with the fixed event type 128; the delay is in milliseconds, as postDelayed takes
     * it.
     */
    public static void sendAccessibilityEventDelayed(@NonNull View view, long delay) {
        sendAccessibilityEventDelayed(view, 128, delay);
    }

    public static void announceAccessibilityDelayed(@NonNull final View view, @NonNull final String text, long delay) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (view != null && text != null) {
                        view.announceForAccessibility(text);
                    }
                }
            }
        }, delay);
    }
}
