package com.nd.filesystem;

import android.content.Context;
import android.content.Intent;

import com.nd.android.syncdoc.sdk.msgbean.StartSyncDocReq;
import com.nd.android.syncdoc.sdk.observer.IInitSyncDocObserver;
import com.nd.conference.activity.MainConferenceActivity;

/**
 * Opens a document that another member starts sharing on the conference page, which accepts the
 * session and downloads the file.
 */
public class IInitSyncDocObserver_implement implements IInitSyncDocObserver {
    private final Context context;

    public IInitSyncDocObserver_implement(Context context) {
        this.context = context;
    }

    @Override
    public void onStartSyncDoc(StartSyncDocReq req) {
        Intent intent = new Intent(context, MainConferenceActivity.class);
        // NEW_TASK is needed because the context may not be an activity. SINGLE_TOP hands the
        // request to a conference page that is already on top rather than stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainConferenceActivity.INTENT_STARTDOC, true);
        // This device joins the share as a receiver, not as the member who started it.
        intent.putExtra(MainConferenceActivity.INTENT_ISCALLER, false);
        intent.putExtra(MainConferenceActivity.INTENT_FILENAME, req.getFilename());
        intent.putExtra(MainConferenceActivity.INTENT_DENTRYID, req.getDentryid());
        intent.putExtra(MainConferenceActivity.INTENT_MD5, req.getMd5());
        // The session id to accept, with the file's name, dentry id and md5 used for the download.
        intent.putExtra(MainConferenceActivity.INTENT_SID, req.getSessionid());
        context.startActivity(intent);
    }
}
