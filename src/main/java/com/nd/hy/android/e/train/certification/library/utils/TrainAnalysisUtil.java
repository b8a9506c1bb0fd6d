package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Reports the training pages' clicks to the app's data analytics ("appfactory_data_analytics_event",
 * a custom event named for the click, with the button's text as its label where one is given).
 */
public class TrainAnalysisUtil {

    /**
     * These event names are what the analytics counts by; renaming one starts a new count.
     */
    public static void ele2Train(Context context) {
        send(context, "ele2_train", null);
    }

    public static void ele2TrainApply(Context context) {
        send(context, "ele2_train_apply", null);
    }

    public static void ele2TrainClassmate(Context context) {
        send(context, "ele2_train_classmate", null);
    }

    public static void ele2TrainCollect(Context context, String label) {
        send(context, "ele2_train_collect", label);
    }

    public static void ele2TrainCoursemgr(Context context, String label) {
        send(context, "ele2_train_coursemgr", label);
    }

    public static void ele2TrainEvacheck(Context context) {
        send(context, "ele2_train_evacheck", null);
    }

    public static void ele2TrainMore(Context context) {
        send(context, "ele2_train_more", null);
    }

    public static void ele2TrainPrecourse(Context context) {
        send(context, "ele2_train_precourse", null);
    }

    public static void ele2TrainRecord(Context context, String label) {
        send(context, "ele2_train_record", label);
    }

    public static void ele2TrainSelect(Context context, String label) {
        send(context, "ele2_train_select", label);
    }

    public static void ele2TrainShare(Context context, String label) {
        send(context, "ele2_train_share", label);
    }

    public static void ele2TrainTop(Context context) {
        send(context, "ele2_train_top", null);
    }

    public static void ele2TrainUnlock(Context context) {
        send(context, "ele2_train_unlock", null);
    }

    public static void ele2CourseCourse(Context context) {
        send(context, "ele2_course_course", null);
    }

    private static void send(Context context, String eventName, String label) {
        // A null context sends nothing.
        if (context == null) {
            return;
        }
        MapScriptable param = new MapScriptable();
        // "onEvent" makes it a custom event named by operate_param.
        param.put("operate_name", "onEvent");
        param.put("operate_param", eventName);
        // A null label is left out rather than sent as empty.
        if (label != null) {
            param.put("operate_label", label);
        }
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", param);
    }
}
