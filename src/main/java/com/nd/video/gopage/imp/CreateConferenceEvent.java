/*
 * Handles the "create" route by passing the URI parameters to a ConferenceBus, which opens the
 * create-conference screen.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.conference.ConferenceBus;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.IGoPageEvent;

public class CreateConferenceEvent extends IGoPageEvent {
    @Override
    public String getRbacCode() {
        return "close_conference_create";
    }

    @Override
    public String getPageName() {
        return "create";
    }

    /**
     * Created on the first execute and reused by later calls on the same event instance.
     */
    ConferenceBus conferenceBus = null;
    @Override
    public void execute(Context context, PageUri pageUri) {
        if (null == conferenceBus)
            conferenceBus = new ConferenceBus();

        conferenceBus.goCreateConferenceActivity( context, pageUri.getParam() );
    }
}
