/*
 * Opens the incoming conference invitation for the "conference_callee" route. execute reads
 * fromUid, cnfname, cnfid and sessionid from the URI parameters and passes them to
 * VideoCompHelp.called4Conference. getCmp builds the route string that carries the same four
 * values.
 */
package com.nd.video.gopage.imp;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.VideoCompHelp;
import com.nd.video.gopage.IGoPageEvent;

public class ConferenceCalleeEvent extends IGoPageEvent {

    private final static String PAGE_NAME = "conference_callee";

    @Override
    public String getRbacCode() {
        return "close_conference_create";
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Always returns true, replacing the base class permission check for this route.
     */
    @Override
    protected boolean checkPermission(Context context) {
        return true;
    }

    @Override
    public void execute(Context context, PageUri pageUri) {
        String fromUid = (String) pageUri.getParam().get("fromUid");
        String cnfname = (String) pageUri.getParam().get("cnfname");
        String cnfid = (String) pageUri.getParam().get("cnfid");
        String sessionid = (String) pageUri.getParam().get("sessionid");
        // cnfid must be a decimal integer string; a missing or malformed value makes parseInt
        // throw NumberFormatException.
        VideoCompHelp.called4Conference( context, fromUid, cnfname, Integer.parseInt(cnfid), sessionid );
    }

    /**
     * Values are joined without URL encoding, so a cnfname that holds & or = changes the query.
     */
    public static String getCmp( String fromUid, String cnfname, int cnfid, String sessionid  ){
        String cmp = "cmp://com.nd.social.videoconference/conference_callee?fromUid="+ fromUid +
                "&cnfname="+ cnfname +
                "&cnfid="+ cnfid +
                "&sessionid="+ sessionid;
        return cmp;
    }
}
