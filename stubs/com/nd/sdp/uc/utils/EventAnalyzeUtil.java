// Stand-in for the UC component SDK's EventAnalyzeUtil (outside code): reports a sign-in to the
// app's data analytics (the "appfactory_data_analytics_event" event).
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventAnalyzeUtil {
    private EventAnalyzeUtil() {
    }

    /** platform: the third-party platform signed in with, null for a UC account. */
    public static void sendLoginEvent(Context context, String platform) {
        Map<String, Object> values = new HashMap<>();
        values.put("type", TextUtils.isEmpty(platform) ? "uc" : platform);
        UcComponentUtils.sentDataAnalyticsEvent(context, "uc_login_success", values);
    }
}
