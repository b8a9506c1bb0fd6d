package com.nd.sdp.android.view.template.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * What a template row sends when it is used. CMD: the row's command, a page address
 * ("cmp://component/page?..."), which opens through the app factory; an empty one does nothing.
 */
public enum Event {
    CMD;

    public void send(Context context, String cmd) {
        // Null or empty commands never reach the app factory.
        if (!TextUtils.isEmpty(cmd)) {
            AppFactory.instance().goPage(context, cmd);
        }
    }
}
