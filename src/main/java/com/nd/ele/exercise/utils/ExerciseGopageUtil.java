package com.nd.ele.exercise.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/** Opens a component's page (cmp://…) through the app factory. */
public final class ExerciseGopageUtil {

    private ExerciseGopageUtil() {
    }

    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
