package com.nd.android.conf.vote.impl;

import android.app.Activity;
import android.view.View;

import com.nd.android.conf.vote.VoteNetTool;
import com.nd.android.conf.vote.VoteParameter;
import com.nd.android.conf.vote.bean.ConfVoteRecord;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.Conference;
import com.nd.vote.ConfVotePageActivity;
import com.nd.vote.widget.DraggableFloatingButton;

import java.util.Observable;
import java.util.Observer;

/**
 * The conference page's vote button: shown while the conference has an open vote, it opens the
 * vote page. It follows the vote notices and loads the open vote when the page starts.
 */
public class VotePresenter {
    private static final String TAG = "VotePresenter";

    private Activity activity;
    private final DraggableFloatingButton floatButton;

    /**
     * Notices may arrive on any thread, so the button is refreshed on the UI thread; nothing runs
     * once onDestroy has cleared the activity.
     */
    private final Observer voteObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    /**
     * The button stays hidden until a vote is known to be open; clicks after onDestroy open
     * nothing.
     */
    public VotePresenter(Activity activity, DraggableFloatingButton floatButton) {
        this.activity = activity;
        this.floatButton = floatButton;
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
            floatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (VotePresenter.this.activity != null) {
                        ConfVotePageActivity.startThisActivity(VotePresenter.this.activity);
                    }
                }
            });
        }
    }

    private VoteNetTool voteTool() {
        return _SyncDocManager.instance.getConferenceLink().getVoteTool();
    }

    /** Follows the notices and loads the conference's open vote from the server. */
    public void doInit() {
        // Observing starts before the load, so a notice that arrives meanwhile is not missed; it
        // stays on even when the load is skipped, until onDestroy removes it.
        voteTool().addVoteObservable(voteObserver);
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        if (conference == null) {
            DebugUtils.loges(TAG, "doInit conference is null");
            return;
        }
        final int cid;
        try {
            // The id is a string; one that is not a number skips the initial load.
            cid = Integer.parseInt(conference.getConference_id());
        } catch (NumberFormatException e) {
            DebugUtils.loges(TAG, "doInit conference id " + conference.getConference_id());
            return;
        }
        // Only the first page is read, and the first record in it with valid 1 is taken.
        voteTool().doNetGetVoteList(cid, 0, new ConfHttpListener() {
            @Override
            public void onResponse(ConfHttpResponse response) {
                if (response == null || response.getCode() != ConfHttpResponse.RESULT.OK
                        || !(response.getResp() instanceof ConfVoteRecord)) {
                    return;
                }
                ConfVoteRecord records = (ConfVoteRecord) response.getResp();
                if (records.items == null) {
                    return;
                }
                for (VoteRecord record : records.items) {
                    if (record.valid == 1) {
                        // Wrapped as a create notice for this conference, so it is stored like one
                        // from the server.
                        IMNewVote vote = new IMNewVote();
                        vote.cmd = VoteNetTool.CNF_VOTE_CREATE_NTF;
                        vote.cid = cid;
                        vote.vote_record = record;
                        voteTool().setImNewVote4Init(vote);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Visible exactly while the stored vote is open (valid 1); a missing parameter, vote or record
     * hides it.
     */
    private void refresh() {
        if (floatButton == null) {
            return;
        }
        VoteParameter parameter = voteTool().getVoteParamter();
        IMNewVote vote = parameter == null ? null : parameter.getImNewVote();
        boolean open = vote != null && vote.vote_record != null && vote.vote_record.valid == 1;
        floatButton.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the stored vote again, which may have changed while the page was away.
     */
    public void onResume() {
        refresh();
    }

    /**
     * Stops the notices and drops the activity, so late callbacks neither refresh nor open the
     * vote page.
     */
    public void onDestroy() {
        voteTool().removeVoteObservable(voteObserver);
        activity = null;
    }
}
