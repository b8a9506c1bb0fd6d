/*
 * Handles the "join" route: it logs a conference entry-point analytics event and joins the
 * conference whose id comes from the URI parameters.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.VideoCompHelp;
import com.nd.video.gopage.IGoPageEvent;
import com.nd.video.triggerevent.AppFactoryDataAnalysis;

public class AutoJoinConferenceEvent extends IGoPageEvent {
    public final static String RBAC_NAME = "close_conference_join";
    @Override
    public String getRbacCode() {
        return RBAC_NAME;
    }

    @Override
    public String getPageName() {
        return "join";
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        AppFactoryDataAnalysis.triggerEvent(context, "vcc_conf_entrypoint", "会议");
        // String.valueOf turns a missing conferenceId into the text "null", not a null reference.
        VideoCompHelp.goJoinConference(context, String.valueOf(pageUri.getParam().get("conferenceId")),null);
    }
}
