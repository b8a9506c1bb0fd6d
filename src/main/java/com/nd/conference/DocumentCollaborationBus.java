/*
 * Opens the file page of the current conference through AppFactory. It builds a cmp URI from the
 * conference's notify conversation id, or "0" when that id is empty, and from its conference id.
 */
package com.nd.conference;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.conference.bean.Conference;
import com.nd.smartcan.appfactory.AppFactory;

public class DocumentCollaborationBus {

    public static void call(Context context) {
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        String conversationId = conference.getNotify_convid();
        // The conference id must parse as a long; this value fills the %d placeholder.
        long contactId = Long.valueOf(conference.getConference_id());
        String cmp = String.format("cmp://com.nd.social.im/conf_file?conversationId=%s&&contactId=%d",
                TextUtils.isEmpty(conversationId) ? "0" : conversationId,
                contactId);
        AppFactory.instance().goPage(context, cmp);
    }
}
