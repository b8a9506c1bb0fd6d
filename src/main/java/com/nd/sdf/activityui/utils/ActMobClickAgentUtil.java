package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.util.Log;

/** Usage events of the activity screens (buried points); written to the log. */
public class ActMobClickAgentUtil {
    /**
     * Tag shared by every usage event line; filter the log on it to see all events.
     */
    private static final String TAG = "ActMobClickAgent";

    /**
     * Each method only writes one debug log line.
     */
    public static void seeActivity(String activityId, Context context) {
        Log.d(TAG, "see activity " + activityId);
    }

    public static void clickAgentIP(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void resumeActivity(Context context, String page) {
        Log.d(TAG, "resume " + page);
    }

    public static void pauseActivity(Context context, String page) {
        Log.d(TAG, "pause " + page);
    }

    public static void postLBSAppear(Object activity) {
        Log.d(TAG, "lbs appear");
    }

    public static void postApply(long uid, String activityId, Object extra) {
        Log.d(TAG, "apply " + uid + " " + activityId);
    }
}
