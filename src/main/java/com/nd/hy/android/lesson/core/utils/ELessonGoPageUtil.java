package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a component page (cmp://...) through the app factory.
 */
public class ELessonGoPageUtil {

    public static void goPage(Context context, String cmp) {
        // A null context or an empty address is ignored, so callers need not check.
        if (context == null || TextUtils.isEmpty(cmp)) {
            return;
        }
        AppFactory.instance().goPage(context, cmp);
    }
}
