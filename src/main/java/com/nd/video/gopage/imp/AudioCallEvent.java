/*
 * Handles the "voicechat" page route: it records a conference entry-point analytics event, then
 * opens the call page in audio mode and passes the URI parameters on unchanged.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.VideoCompHelp;
import com.nd.video.gopage.IGoPageEvent;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class AudioCallEvent extends IGoPageEvent {

    public final static String RBAC_NAME = "close_audio_call";
    @Override
    public String getRbacCode() {
        return RBAC_NAME;
    }

    @Override
    public String getPageName() {
        return "voicechat";
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "音频");
        // The false flag selects audio; VideoCallEvent makes the same call with true.
        VideoCompHelp.goVideoPage(context, false, pageUri.getParam());
    }
}
