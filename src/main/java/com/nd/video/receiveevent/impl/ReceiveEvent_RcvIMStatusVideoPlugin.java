/*
 * Handles the IM connection-status result for the video plugin. When the payload carries a
 * non-null "result", its string form goes with the Context to ForceManager.doNetMediarecords;
 * otherwise nothing happens. It always returns null.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk.forces.ForceManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_RcvIMStatusVideoPlugin extends ReceiveEvent_Base {

    public ReceiveEvent_RcvIMStatusVideoPlugin() {
        super(EVENT_RCV_IM_STATUS, EVENT_RCV_IM_STATUS, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static final String EVENT_RCV_IM_STATUS = "im_event_query_connect_status_result_video_plugin";

    @Override
    public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
        // String.valueOf accepts any value type, so for example a Boolean true is passed as
        // "true".
        if (scriptable != null && scriptable.get("result") != null)
            ForceManager.getInstance().doNetMediarecords(context, String.valueOf(scriptable.get("result")));

        return null;
    }

}
