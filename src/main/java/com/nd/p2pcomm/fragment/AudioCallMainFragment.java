/*
 * In-progress audio call screen, where a chronometer shows talk time and the mute, hands-free and
 * minimise controls are enabled only while the call manager reports talking. On view creation it
 * either resumes the timer from the start time stored in the presenter's peer info or shows the
 * tip instead. onAnswerEvent later starts the timer from now and unlocks the controls. Both
 * termination callbacks stop and hide the timer, with different text for a local and a peer end,
 * and onDestroy stops the timer as well.
 */
package com.nd.p2pcomm.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.common.utils.DebugUtils;
import com.nd.video.VideoCompHelp;

public class AudioCallMainFragment extends P2PCallMainBaseFragment {
    private static final String TAG = "AudioCallMainFragment";
    private Chronometer chronometer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p2pcomm_fragment_audio_main, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chronometer = (Chronometer) view.findViewById(R.id.chronometer);
        if (p2pCommHangup != null)
            p2pCommHangup.setOnClickListener(this);
        if (getmP2PCommPresenter() != null) {
            // A positive start time means the timer is resumed rather than hidden. Chronometer
            // shows SystemClock.elapsedRealtime() minus its base, so this value must come from
            // that clock for the duration to be right.
            long baseMillis = getmP2PCommPresenter().getP2PCommPeerInfo().getVoipStartMillis();
            if (baseMillis > 0) {
                p2pCommTip.setVisibility(View.GONE);
                chronometer.setVisibility(View.VISIBLE);
                chronometer.setBase(baseMillis);
                chronometer.start();
            } else {
                p2pCommTip.setVisibility(View.VISIBLE);
                chronometer.setVisibility(View.GONE);
            }
        }

        // Each getter in the chain is null-checked, so the controls stay disabled while there is
        // no multimedia or call manager.
        if (VideoCompHelp.getMultimediaManager() != null && VideoCompHelp.getMultimediaManager().getmTelCallManager() != null
                && VideoCompHelp.getMultimediaManager().getmTelCallManager().isTalking()) {
                setSingleWidgetEnabled(p2pCommMute, true);
                setSingleWidgetEnabled(p2pCommMuteText, true);
                setSingleWidgetEnabled(p2pCommHandFree, true);
                setSingleWidgetEnabled(p2pCommHandFreeText, true);
                setSingleWidgetEnabled(p2pcommMini, true);
        } else {
            setSingleWidgetEnabled(p2pCommMute, false);
            setSingleWidgetEnabled(p2pCommMuteText, false);
            setSingleWidgetEnabled(p2pCommHandFree, false);
            setSingleWidgetEnabled(p2pCommHandFreeText, false);
            setSingleWidgetEnabled(p2pcommMini, false);
        }
    }

    @Override public void onResume() {
        super.onResume();
        DebugUtils.logd(TAG, "P2PCommMainActivity onResume");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.p2pcomm_hangup) {
            // This screen passes true to termCall, while the pre-answer screens pass false.
            getmP2PCommPresenter().termCall(true);
        } else {
            super.onClick(v);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (chronometer != null)
            chronometer.stop();
    }

    @Override public void callStatusBusy() {
        super.callStatusBusy();
    }

    @Override public void callStatusConnecting() {
        super.callStatusConnecting();
        showTipText(R.string.p2pcomm_status_connecting);
    }

    @Override public void callStatusDisc() {
        super.callStatusDisc();
        showTipText(R.string.p2pcomm_status_disc);
        chronometer.setVisibility(View.GONE);
    }

    @Override public void onAnswerEvent(String callId) {
        super.onAnswerEvent(callId);
        // Passes -1 in place of a string resource id, and the chronometer takes the tip's place on
        // screen.
        showTipText(-1);
        chronometer.setVisibility(View.VISIBLE);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();

        setSingleWidgetEnabled(p2pCommMute, true);
        setSingleWidgetEnabled(p2pCommMuteText, true);
        setSingleWidgetEnabled(p2pCommHandFree, true);
        setSingleWidgetEnabled(p2pCommHandFreeText, true);
        setSingleWidgetEnabled(p2pcommMini, true);

        // The speaker is switched off through the presenter on every answer, whatever its state
        // was before.
        mP2PCommPresenter.changeSpeaker(false);
    }

    @Override public void onNetStaChanged(boolean bVideo, int iStatus) {
        super.onNetStaChanged(bVideo, iStatus);
    }

    @Override public void onPeerMuteVideoEvent(String uid, boolean mute) {
        super.onPeerMuteVideoEvent(uid, mute);
    }

    @Override
    public void onDidTermEvent(String callId, String pcReason) {
        super.onDidTermEvent(callId, pcReason);
        showTipText(R.string.p2pcomm_status_disc);
        chronometer.stop();
        chronometer.setVisibility(View.GONE);
    }

    @Override
    public void onTermedEvent(String callId, int code, String pcReason) {
        super.onTermedEvent(callId, code, pcReason);
        // Same teardown as onDidTermEvent, but it uses the peer-specific disconnect string.
        showTipText(R.string.p2pcomm_status_disc_peer);
        chronometer.stop();
        chronometer.setVisibility(View.GONE);
    }
}
