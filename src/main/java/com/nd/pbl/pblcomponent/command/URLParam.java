package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/** The signed-in user, and opening the links that this component's pages show. */
public class URLParam {

    public static long getUserId() {
        return com.nd.pbl.pblcomponent.sdk.dao.base.URLParam.getUserId();
    }

    /** cmp:// and other app pages go through the app factory; http(s) links open in a browser. */
    public static void goPage(Context context, String url) {
        // An empty or missing link does nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-activity context needs a new task, or Android
            // throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            AppFactory.instance().goPage(context, url);
        }
    }
}
