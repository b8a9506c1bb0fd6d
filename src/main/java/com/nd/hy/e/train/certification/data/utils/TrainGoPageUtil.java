package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a component page (cmp://...) through the app factory.
 */
public class TrainGoPageUtil {

    public static void goPage(Context context, String url) {
        // A null context or an empty address does nothing, silently.
        if (context != null && !TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(context, url);
        }
    }
}
