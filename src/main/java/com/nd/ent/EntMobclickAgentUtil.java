package com.nd.ent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events ("buried points") of the ent parts. Each event is written to the log under tag
 * "EntAnalytics", so a run can see what was reported.
 */
public final class EntMobclickAgentUtil {
    private static final String TAG = "EntAnalytics";

    private EntMobclickAgentUtil() {
    }

    /**
     * Events only go to the debug log as the id plus the map's toString. The context isn't read.
     */
    public static void triggerEventValue(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, eventId + " " + values);
    }

    /**
     * This takes the same path as triggerEventValue.
     */
    public static void sentDataAnalyticsEvent(Context context, String eventId, Map<String, String> values) {
        triggerEventValue(context, eventId, values);
    }
}
