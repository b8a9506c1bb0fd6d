/*
 * Handles an IM message forwarded to email by opening EmailImForwardActivity with the message text
 * taken from the payload's "message_info" entry. A payload without that entry opens nothing, and
 * the reply is always null.
 */
package com.nd.android.im.im_email.component.event.handler;

import android.content.Context;

import com.nd.android.im.im_email.ui.forward.activity.EmailImForwardActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ImForwardEventHandler extends BaseEventHandler {
    public ImForwardEventHandler() {
        super("event_im_forward_to_email", "imMsgForwardToEmail", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable handle(Context cxt, MapScriptable data) {
        return forwardMessage(cxt, data);
    }

    private MapScriptable forwardMessage(Context cxt, MapScriptable data) {
        if (data == null) {
            return null;
        }

        if (data.containsKey("message_info")) {
            // String.valueOf turns any stored object into text, so a null value becomes the text
            // "null".
            String content = String.valueOf(data.get("message_info"));
            EmailImForwardActivity.start(cxt, content);
        }

        return null;
    }
}
