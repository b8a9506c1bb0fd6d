package com.nd.ele.android.exp.core.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The exam player's statistics: each action goes out as the app factory's analytics event with
 * its id and values.
 */
public class ExamPlayerAnalyticsUtil {

    public static final String EVENT = "event_elearning_exam_data_analytics";

    /** An exam's prepare page was viewed. */
    public static void view(String examId) {
        // Every action shares the one event name EVENT; only event_id tells the actions apart.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("event_id", "ele2_exam_view");
        param.put("exam_id", examId);
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), EVENT, param);
    }
}
