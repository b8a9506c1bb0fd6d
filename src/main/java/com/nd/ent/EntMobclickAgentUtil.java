package com.nd.ent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events ("buried points") of the ent parts. Each event is written to the log under tag
 * "EntAnalytics" and kept as the last event sent, so a run or test can see what was reported.
 */
public final class EntMobclickAgentUtil {
    private static final String TAG = "EntAnalytics";
    private static volatile String sLastEvent;
    private static volatile Map<String, String> sLastValues;

    private EntMobclickAgentUtil() {
    }

    public static void triggerEventValue(Context context, String eventId, Map<String, String> values) {
        sLastEvent = eventId;
        sLastValues = values;
        Log.d(TAG, eventId + " " + values);
    }

    public static void sentDataAnalyticsEvent(Context context, String eventId, Map<String, String> values) {
        triggerEventValue(context, eventId, values);
    }

    public static String getLastEvent() {
        return sLastEvent;
    }

    public static Map<String, String> getLastValues() {
        return sLastValues;
    }
}
