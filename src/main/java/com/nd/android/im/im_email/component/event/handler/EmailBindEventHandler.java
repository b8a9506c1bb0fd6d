/*
 * Handles the email-binding event by telling the account service that bindings changed. The
 * payload is only checked for being non-empty; none of its entries are read.
 */
package com.nd.android.im.im_email.component.event.handler;

import android.content.Context;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EmailBindEventHandler extends BaseEventHandler {
    public EmailBindEventHandler() {
        super("com.nd.sdp.component.im-emailplugin_emailbind", "onEmailBinded", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable handle(Context cxt, MapScriptable data) {
        return refreshBinding(cxt, data);
    }

    private MapScriptable refreshBinding(Context cxt, MapScriptable data) {
        // A missing context or an empty payload skips the notification. The reply is null in every
        // case, so the caller never gets data back.
        if (cxt == null) {
            return null;
        }
        if (ParamUtils.isMapEmpty(data)) {
            return null;
        }

        EmailComponentFactory.getInstance().getAccountService().notifyChanged();
        return null;
    }
}
