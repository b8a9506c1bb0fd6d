/*
 * Opens the incoming-audio-call screen for the "audio_callee" route. execute reads peerUid from
 * the URI parameters, looks up the peer's display name through NameCache, and starts
 * P2PNetCheckActivity with both trailing flags false once the lookup emits. getCmp builds the
 * matching route string for other code to launch.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.mars.smartbaseutils.uc.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.p2pcomm.activity.P2PNetCheckActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.IGoPageEvent;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

import rx.functions.Action1;

public class AudioCalleeEvent extends IGoPageEvent {

    private final static String PAGE_NAME = "audio_callee";

    @Override
    public String getRbacCode() {
        return "close_audio_accept";
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "视频");
        // The cast expects a String stored under peerUid; if the key is missing, null goes to the
        // name lookup as it is.
        final String peerUid = (String) pageUri.getParam().get("peerUid");
        // The screen opens only after the name resolves; on error it is logged and the screen is
        // shown with the uid in place of the name.
        NameCache.instance.getUserNameObservable(peerUid).subscribe(new Action1<String>() {
            @Override
            public void call(String name) {
                P2PNetCheckActivity.startThisActivity(context, peerUid, name, false, false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                DebugUtils.loges("AudioCalleeEvent", throwable != null ? throwable.getMessage() : "");
                P2PNetCheckActivity.startThisActivity(context, peerUid, peerUid, false, false);
            }
        });
    }

    public static String getCmp( String peerUid  ){
        String cmp = "cmp://com.nd.social.videoconference/audio_callee?peerUid="+ peerUid;
        return cmp;
    }
}
