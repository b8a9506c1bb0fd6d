package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public final class SelectContactManager {

    private SelectContactManager() {
    }

    /**
     * Opens the app factory's contact chooser page.
     */
    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/contact_choose");
    }
}
