package com.nd.conference.presenter.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.ConferenceBus;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.video.VideoCompHelp;

import java.util.HashMap;

/**
 * The "my conferences" page's work: pages of the user's conferences from the conference server
 * (offset 0 replaces the list, another offset adds to it), joining a conference by its typed ID
 * and opening the create page.
 */
public class MyConferenceActivityPresenter {

    /**
     * Size of one page. Offsets step by this amount, e.g. 0 for the first page and 20 for the
     * second.
     */
    private static final int PAGE_SIZE = 20;

    public interface ICallback {
        void updateAll(MyConferenceDatas xdata);

        void addMore(MyConferenceDatas xdata);

        void reportError(String error);
    }

    /**
     * Asks the server for a page of the user's conferences whose name holds the given text (all
     * when empty), starting at offset; the answer comes to the callback.
     */
    public void requestNetData(Context ctx, String name, final int offset, final ICallback callback) {
        _SyncDocManager.instance.getConferenceManager().getMyConferenceList(name, PAGE_SIZE, offset, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                if (response == null || !ConfHttpResponse.RESULT.OK.equals(response.getCode())
                        || response.getResp() == null) {
                    // The message is null when no response came at all.
                    callback.reportError(response == null ? null : response.getErrMsg());
                } else if (offset == 0) {
                    callback.updateAll((MyConferenceDatas) response.getResp());
                } else {
                    callback.addMore((MyConferenceDatas) response.getResp());
                }
            }
        });
    }

    public void jump2CreateConferencePage(Context ctx) {
        new ConferenceBus().goCreateConferenceActivity(ctx, new HashMap<String, Object>());
    }

    /**
     * Joins the conference whose ID was typed; an empty ID is refused with a message.
     */
    public void goJoinConference(Context ctx, String cid) {
        // An ID that is blank after trimming is refused. Otherwise the trimmed ID is used, so "
        // 123 " joins "123".
        if (StringUtils.isEmpty(cid == null ? null : cid.trim())) {
            RemindUtils.instance.showMessage(ctx, R.string.conf_my_conference_input_empty);
            return;
        }
        VideoCompHelp.goJoinConference(ctx, cid.trim(), null);
    }
}
