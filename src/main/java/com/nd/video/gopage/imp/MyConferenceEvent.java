/*
 * Handles the "my_conference" route by opening the my-conference page through
 * VideoCompHelp.goMyConference; getCmp returns the route string that reaches this handler.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.VideoCompHelp;
import com.nd.video.gopage.IGoPageEvent;

public class MyConferenceEvent extends IGoPageEvent {
    public final static String RBAC_NAME = "close_conference_fast_channel";
    @Override
    public String getRbacCode() {
        return RBAC_NAME;
    }

    @Override
    public String getPageName() {
        return "my_conference";
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        VideoCompHelp.goMyConference(context);
    }

    /**
     * Takes no arguments because execute reads nothing from the URI.
     */
    public static String getCmp(){
        return "cmp://com.nd.social.videoconference/my_conference";
    }
}
