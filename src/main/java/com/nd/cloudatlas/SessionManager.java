package com.nd.cloudatlas;

/**
 * Keeps how many activities of the app are started, so the SDK knows whether the app is in the
 * foreground.
 */
final class SessionManager {
    private int startedActivities;

    synchronized void onActivityStarted() {
        startedActivities++;
    }

    synchronized void onActivityStopped() {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    synchronized boolean isForeground() {
        return startedActivities > 0;
    }
}
