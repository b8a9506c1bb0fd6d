/*
 * Handles the email-received event. It reads a JSON string from the payload's "content" entry, and
 * when that JSON names a sender under "from", passes the sender to the sync service's
 * notifyEmailReceived. Every path returns null, so the caller gets no reply.
 */
package com.nd.android.im.im_email.component.event.handler;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailReceiveEventHandler extends BaseEventHandler {
    public EmailReceiveEventHandler() {
        super("com.nd.sdp.component.im-emailplugin_emailreceive", "onEmailReceived", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable handle(Context cxt, MapScriptable data) {
        return handleReceived(cxt, data);
    }

    private MapScriptable handleReceived(Context cxt, MapScriptable data) {
        if (cxt == null) {
            return null;
        }
        if (ParamUtils.isMapEmpty(data)) {
            return null;
        }

        if (data.containsKey("content")) {
            String dataContent = (String) data.get("content");

            JSONObject content;
            try {
                // Malformed JSON ends handling quietly, and no notification is sent.
                content = new JSONObject(dataContent);
            } catch (JSONException e) {
                return null;
            }
            // optString gives an empty string when "from" is absent, and the check below treats
            // that as nothing to report. For example, {"from":"a1"} notifies with "a1", while {}
            // does nothing.
            String uri = content.optString("from");
            if (!TextUtils.isEmpty(uri)) {
                EmailComponentFactory.getInstance().getSyncService().notifyEmailReceived(uri);
            }
        }

        return null;
    }
}
