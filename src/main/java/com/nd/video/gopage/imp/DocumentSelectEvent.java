/*
 * Provides the "conf_doc_select" route, which does its work only through the for-result path:
 * executeForResult runs the base handling, then starts DocumentSelectActivity with the listener's
 * request code so the result comes back under that code.
 */
package com.nd.video.gopage.imp;

import android.app.Activity;
import android.content.Context;

import com.nd.conference.activity.DocumentSelectActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.video.gopage.IGoPageEvent;

public class DocumentSelectEvent  extends IGoPageEvent {
    private final static String PAGE_NAME = "conf_doc_select";
    @Override
    public String getRbacCode() {
        return "";
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /**
     * Left empty, so a plain launch of this route opens no screen.
     */
    @Override
    public void execute(Context context, PageUri pageUri) {
    }

    /**
     * The query values here are fixed, and executeForResult does not read them.
     */
    public static String getCmp(){
        String cmp = "cmp://com.nd.social.videoconference/conf_doc_select?conversationId=1&&contactId=0";
        return cmp;
    }

    @Override
    protected void executeForResult(Activity context, PageUri pageUri, ICallBackListener iCallBackListener) {
        super.executeForResult(context, pageUri, iCallBackListener);
        DocumentSelectActivity.startThisActivityForResult( context, iCallBackListener.getRequestCode(), "", 0l );
    }
}
