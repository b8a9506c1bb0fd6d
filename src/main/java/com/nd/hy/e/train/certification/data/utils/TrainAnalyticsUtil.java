package com.nd.hy.e.train.certification.data.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a train's study start and continue to the app's data analytics
 * ("appfactory_data_analytics_event").
 */
public class TrainAnalyticsUtil {

    private static final String EVENT = "appfactory_data_analytics_event";

    public static void studyStart(String trainId) {
        send("ele2_train_study_start", trainId);
    }

    public static void studyContinue(String trainId) {
        send("ele2_train_study_continue", trainId);
    }

    /**
     * The event id travels as "operate_param" and the train id as "train_id" inside
     * "operate_param_map".
     */
    private static void send(String eventId, String trainId) {
        Map<String, Object> data = new HashMap<>();
        data.put("train_id", trainId);
        MapScriptable param = new MapScriptable();
        param.put("operate_name", "onEvent");
        param.put("operate_param", eventId);
        param.put("operate_param_map", data);
        // The application context from AppContextUtil is used, so this can be called without an
        // Activity.
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), EVENT, param);
    }
}
