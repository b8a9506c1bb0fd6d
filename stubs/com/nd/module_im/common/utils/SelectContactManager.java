/*
 * Stand-in for the IM module's SelectContactManager, which is outside code: opens the IM
 * component's contact picker page (cmp://com.nd.social.im/contact_choose) for a message to forward;
 * sending it on is the IM module's.
 */
package com.nd.module_im.common.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public final class SelectContactManager {

    private SelectContactManager() {
    }

    public static void startSelectContactActivityByForward(Context context, ISDPMessage message) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/contact_choose");
    }
}
