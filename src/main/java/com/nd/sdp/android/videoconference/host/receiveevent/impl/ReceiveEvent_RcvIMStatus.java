/*
 * Bridges the IM connection status events to the video plugin. doQueryIMStatus fires the status
 * request event. When the status result event arrives, rcvIMStatus fetches the media records and
 * re-fires them under the video plugin event name, but only when the list is non-empty.
 */
package com.nd.sdp.android.videoconference.host.receiveevent.impl;

import android.content.Context;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.video.receiveevent.impl.ReceiveEvent_Base;

import rx.functions.Action1;

public class ReceiveEvent_RcvIMStatus extends ReceiveEvent_Base {
    private final String TAG = "ReceiveEvent_RcvIMStatus";

    private static final String IM_CONNECT_STATUS_REQ = "im_event_query_connect_status_request";
    private static final String IM_CONNECT_STATUS_RES = "im_event_query_connect_status_result";
    public static final String IM_CONNECT_STATUS_RES_VIDEO_PLUGIN = "im_event_query_connect_status_result_video_plugin";

    public ReceiveEvent_RcvIMStatus() {
        super(IM_CONNECT_STATUS_RES
            , IM_CONNECT_STATUS_RES
            , true);
    }

    public static MapScriptable doQueryIMStatus(Context ctx) {
        MapScriptable mapScriptable = new MapScriptable();
        AppFactory.instance().triggerEvent(ctx, IM_CONNECT_STATUS_REQ, mapScriptable);
        // Always null; the answer comes later through the result event this handler receives.
        return null;
    }

    @Override
    public MapScriptable onReceiveEvent(Context context, MapScriptable mapScriptable) {
        return rcvIMStatus(context, mapScriptable);
    }

    public MapScriptable rcvIMStatus(final Context context, MapScriptable mapScriptable) {
        if (context == null) {
            DebugUtils.loges(TAG, "syncMessageSelectFile context is null");
            return null;
        }

        HostForceManager.getInstance().doNetMediarecords().subscribe(new Action1<MapScriptable>() {
            @Override
            public void call(MapScriptable mapScriptable) {
                if (mapScriptable != null) {
                    // Runs on an io thread, as set by doNetMediarecords; the forwarded map carries
                    // the raw JSON under "result".
                    AppFactory.instance().triggerEvent(context, IM_CONNECT_STATUS_RES_VIDEO_PLUGIN, mapScriptable);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // Returns the incoming map straight away, before the fetch has finished.
        return mapScriptable;
    }
}
