package com.nd.conference.presenter.impl;

import android.app.Activity;

import com.nd.android.conf.sdk.comm.ICnfSocialCmdListener;
import com.nd.android.conf.sdk.comm.bean.CnfSocialCmdResult;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.bean.Conference;
import com.nd.conference.dialog.ABSFloatAnimationLayout;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * The conference's interaction effects (flowers, applause, egg, countdown, hurry: the
 * ABSFloatAnimationLayout.ANIMATION_* values). Sending one posts it to the conference's
 * conversation and plays it here; one received for the current conference plays on the
 * animation layout with the sender's name.
 */
public class ConfSocialCmdPresenter {

    private final Activity activity;
    private final ABSFloatAnimationLayout animationLayout;

    /**
     * May be called off the UI thread, so the animation is handed to runOnUiThread.
     */
    private final ICnfSocialCmdListener socialCmdListener = new ICnfSocialCmdListener() {
        @Override
        public void onSocialCmd(final CnfSocialCmdResult result) {
            Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
            // Effects are dropped when no conference is current or when they belong to another
            // conference.
            if (result == null || conference == null || !conference.getConference_id().equals(result.getCid())) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    animationLayout.show(null);
                    animationLayout.startAnimation(result.getAction(), result.getFrom());
                }
            });
        }
    };

    public ConfSocialCmdPresenter(Activity activity, ABSFloatAnimationLayout animationLayout) {
        this.activity = activity;
        this.animationLayout = animationLayout;
        // Registered here for as long as this object lives. Call unregisterCnfSocialCmdListener
        // when the screen goes, or received effects keep reaching this activity and its layout.
        _SyncDocManager.instance.getConferenceLink().addCnfSocialCmdListener(socialCmdListener);
    }

    /**
     * An effect can be sent only in a conference that has a conversation to carry it.
     *
     * @param showTip tell the user why not
     */
    public boolean canDoAction(boolean showTip) {
        // Only a current conference that has a notify conversation ID can carry an effect.
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        boolean can = conference != null && !StringUtils.isEmpty(conference.getNotify_convid());
        if (!can && showTip) {
            RemindUtils.instance.showMessage(activity, R.string.conf_social_cmd_unavailable);
        }
        return can;
    }

    /**
     * Sends the effect to the other members and plays it here.
     */
    public void sendSocialCmd(int action) {
        // This check shows the tip itself. It also guarantees the conference read below is not
        // null.
        if (!canDoAction(true)) {
            return;
        }
        Conference conference = _SyncDocManager.instance.getConferenceManager().getCurConference();
        String uid = _SyncDocManager.instance.getTelecomLink().getCurrentUid();
        _SyncDocManager.instance.getConferenceManager().sendSocialCmd(activity, conference.getNotify_convid(), uid,
                conference.getConference_id(), conference.getNotify_gid(), action);
        // The sender's copy plays at once, without waiting for the server.
        animationLayout.show(null);
        animationLayout.startAnimation(action, uid);
    }

    public void unregisterCnfSocialCmdListener() {
        _SyncDocManager.instance.getConferenceLink().deleteCnfSocialCmdListener(socialCmdListener);
    }
}
